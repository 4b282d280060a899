/*
 * Metronome callbacks that EngineEventRelay and BeatTick invoke on the engine's main handler, one
 * call per registered listener.
 */
package app.metronome;

public interface MetronomeListener {
    void onBeat(int beat, int pulse);

    void onBpmChanged(int bpm);

    void onTimeSignatureChanged(TickDuration tickDuration);

    void didTapAction(
            int action);

    void downBeatSignalChanged(boolean isRunning);

    void isRunningChanged(boolean isRunning);

    void subdivisionChanged(
            int subdivision);
}
