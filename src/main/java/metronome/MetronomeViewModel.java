package metronome;

import androidx.lifecycle.LiveData;

/**
 * A LiveData value can be null before it is first set, which is why listeners null-check what
 * these getters return.
 */
public interface MetronomeViewModel {

    void reset();

    LiveData<RequestState> getLoadState();

    LiveData<TimeSignature> getTimeSignature();

    void setTimeSignature(TimeSignature timeSignature);

    LiveData<Boolean> isAccentEnabled();

    void setAccentEnabled(boolean enabled);

    LiveData<Boolean> isSoundEnabled();

    void setSoundEnabled(boolean enabled);

    LiveData<Integer> getBeatCount();

    LiveData<Tick> getBeatPattern();

    LiveData<Boolean> isPlaying();

    void setPlaying(boolean playing);

    LiveData<Subdivision> getSubdivision();

    void setSubdivisionIndex(Subdivision subdivision);

    int getSubdivisionCount();

    int getCurrentBeat();

    LiveData<Integer> getBeatIndex();

    void setBeatIndex(int index);

    LiveData<Integer> getBpm();

    void setBpm(int bpm);

    /**
     * BeatWheelListener passes 1 or -1 for each wheel step.
     */
    void setTempoOffset(int offset);
}
