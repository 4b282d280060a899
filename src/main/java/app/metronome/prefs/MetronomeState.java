/*
 * Contract for the metronome's view-side state: playback flag, tempo, sound and accent switches,
 * time signature, subdivision index and accent index. It also has normalizeSubdivision, which maps
 * one Subdivision to another; the view model's observers write values into it.
 */
package app.metronome.prefs;

import metronome.Subdivision;
import metronome.TimeSignature;

public interface MetronomeState {

    boolean isPlaying();

    void setPlaying(boolean playing);

    TimeSignature getTimeSignature();

    int getSubdivisionIndex();

    int getBpm();

    void setBpm(int bpm);

    boolean isSoundEnabled();

    void setSoundEnabled(boolean enabled);

    boolean isAccentEnabled();

    void setAccentEnabled(boolean enabled);

    void setSubdivision(Subdivision subdivision);

    void setTimeSignature(TimeSignature timeSignature);

    void setAccentIndex(int index);

    Subdivision normalizeSubdivision(Subdivision subdivision);
}
