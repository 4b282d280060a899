/*
 * Runnable that, when run, reports SUCCESS to every observer registered on the engine.
 */
package app.metronome;

public final class StateNotifier implements Runnable {
    public final MetronomeEngine engine;

    public StateNotifier(MetronomeEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.notifyState(MetronomeState.SUCCESS);
    }
}
