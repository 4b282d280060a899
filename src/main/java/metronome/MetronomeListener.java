/*
 * Callbacks for metronome start, stop, reset and pause, for tempo and tick-type changes, and for
 * ticks with their time signature and subdivision.
 */
package metronome;

public interface MetronomeListener {

    void onStart();

    void onStop();

    void onReset();

    void onPause();

    void onTempoChanged(int tempo);

    void onTick(boolean hasTempoChanged, int newIndex, TimeSignature timeSignature, Subdivision tickIndex,
                int isNewTempoPeriod);

    void onTickTypeChanged(int tickType);
}
