/*
 * Turns tracking callbacks into named app events with parameter bundles, sent through an
 * EventLogger built from the Application. Screen callbacks and both play/pause states are sent as
 * one content-view event, told apart only by the content type and content id strings. Level
 * completion is its own event, carrying the level id and a scaled score. The tap, manual and wheel
 * tempo callbacks and the sound-change callback log nothing here.
 */
package analytics2;

import metronome.Subdivision;
import metronome.TimeSignature;

import android.app.Application;
import android.os.Bundle;

import appevents.EventLogger;

import kotlin.jvm.internal.Intrinsics;

public final class FacebookTracker implements TrackingListener {
    public final EventLogger logger;

    public FacebookTracker(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // A null application throws at the check above, before any logger is created.
        logger = EventLogger.newLogger(application);
    }

    @Override
    public final void showSettingsScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "screen");
        bundle.putString("fb_content_id", "settings");
        logger.logEvent("fb_mobile_content_view", bundle);
    }

    @Override
    public final void showMetronomeScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "screen");
        bundle.putString("fb_content_id", "metronome");
        logger.logEvent("fb_mobile_content_view", bundle);
    }

    /**
     * Logs nothing; the call returns at once.
     */
    @Override
    public final void onTapTempo() {

    }

    @Override
    public final void onBpmSoundChanged(int index) {

    }

    @Override
    public final void onManualTempo() {

    }

    @Override
    public final void onLevelAchieved(String levelId, float score) {
        Intrinsics.checkNotNullParameter(levelId, "levelId");
        Bundle bundle = new Bundle();
        bundle.putString("fb_level", levelId);
        // The float score is multiplied by 100 and truncated toward zero: 0.875 becomes 87 (87.5
        // cut down), and -0.019 becomes -1.
        bundle.putInt("_valueToSum", (int) (score * 100));
        logger.logEvent("fb_mobile_level_achieved", bundle);
    }

    @Override
    public final void showLevelSelectionScreen() {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "screen");
        bundle.putString("fb_content_id", "level_selection");
        logger.logEvent("fb_mobile_content_view", bundle);
    }

    @Override
    public final void onWheelTempo() {

    }

    @Override
    public final void onPlayPauseToggled(boolean position, int bpm, TimeSignature timeSignature, Subdivision subdivision, int bpmSoundIndex) {
        // A true flag logs turn_metronome_off and a false flag logs turn_metronome_on; bpm, time
        // signature, subdivision and sound index are not sent.
        if (position) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_type", "play_pause_btn");
            bundle.putString("fb_content_id", "turn_metronome_off");
            logger.logEvent("fb_mobile_content_view", bundle);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", "play_pause_btn");
        bundle.putString("fb_content_id", "turn_metronome_on");
        logger.logEvent("fb_mobile_content_view", bundle);
    }
}
