/*
 * Watches engine ticks and posts the controller's onRunnable to the controller's handler for each
 * tick that qualifies.
 */
package g3;

import androidx.lifecycle.Observer;

import app.metronome.prefs.TorchController;

import metronome.Tick;

/**
 * Flashes the torch on each beat of the bar; sub-beats and silent beats give no flash.
 */
public final class TorchObserver implements Observer<Tick> {

    public final TorchController controller;
    public final int kind;

    public TorchObserver(TorchController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onChanged(Tick tick) {
        if (tick != null && tick.beatType <= 2) {
            // Posting hands the work to the handler's thread, so onChanged returns at once; a null
            // tick or a beat type above 2 posts nothing.
            controller.handler.post(controller.onRunnable);
        }
    }
}
