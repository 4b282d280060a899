/*
 * Switches the torch on through the controller's driver, then schedules the controller's
 * offRunnable on its handler 100 ms later, giving one short flash.
 */
package app.metronome.prefs;

import java.util.Objects;

public final class TorchOnRunnable implements Runnable {

    public final TorchController controller;

    public TorchOnRunnable(TorchController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        TorchController controller = this.controller;
        TorchController.SafeTorchDriver driver = controller.driver;
        Objects.requireNonNull(driver);
        try {
            // This calls the delegate directly, so this catch handles its failures, and the off
            // task is posted even when turning on fails.
            driver.delegate.turnOn();
        } catch (Exception e) {
            // Torch failures are ignored
        }
        // Switch the torch off again shortly after
        controller.handler.postDelayed(controller.offRunnable, 100L);
    }
}
