/*
 * Engine state exposed as LiveData, each observable paired with a setter where it can be changed;
 * values read through getValue may be null before they are first set. tap and selectNextSound
 * return an int, and changeBpmBy adjusts tempo relative to the current value.
 */
package metronome;

import androidx.lifecycle.LiveData;

public interface MetronomeViewModel {

    void extractSounds();

    LiveData<RequestState> getExtractionStatus();

    LiveData<TimeSignature> getTimeSignature();

    void setTimeSignature(TimeSignature timeSignature);

    LiveData<Boolean> getIsRunning();

    void setRunning(boolean running);

    LiveData<Boolean> getIsPlaying();

    void setPlaying(boolean playing);

    LiveData<Integer> getTapCount();

    LiveData<Tick> getClickEvents();

    LiveData<Boolean> getDownBeatEnabled();

    void setDownBeatEnabled(boolean enabled);

    LiveData<Subdivision> getSubdivision();

    void setSubdivision(Subdivision subdivision);

    int tap();

    int selectNextSound();

    LiveData<Integer> getSelectedSound();

    void selectSound(int index);

    LiveData<Integer> getBpm();

    void setBpm(int bpm);

    void changeBpmBy(int delta);
}
