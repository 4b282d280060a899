/*
 * Callback contract for analytics: screen views, tempo changes by tap, manual entry or wheel,
 * sound choice, level completion with a score, and play/pause with the current metronome settings.
 */
package analytics2;

import metronome.Subdivision;
import metronome.TimeSignature;

public interface TrackingListener {
    void showSettingsScreen();

    void showMetronomeScreen();

    void onTapTempo();

    void onBpmSoundChanged(int index);

    void onManualTempo();

    void onLevelAchieved(String levelId, float score);

    void showLevelSelectionScreen();

    void onWheelTempo();

    void onPlayPauseToggled(boolean position, int bpm, TimeSignature timeSignature, Subdivision subdivision, int bpmSoundIndex);
}
