/*
 * Runs one of several tasks chosen by kind; only kind 0 has a body, and any other kind returns at
 * once.
 */
package app.metronome.prefs;

import java.util.Objects;

/**
 * With kind 0, target must be a TorchController and the torch is switched off.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TorchController controller = (TorchController) this.target;
                TorchController.SafeTorchDriver driver = controller.driver;
                // Kind 0 calls the wrapped driver directly rather than SafeTorchDriver, so this
                // catch swallows any failure, including CameraAccessException. TorchOnRunnable
                // posts this task 100 ms after turning the torch on.
                Objects.requireNonNull(driver);
                try {
                    driver.delegate.turnOff();
                } catch (Exception e) {
                    // Torch failures are ignored
                }
                return;
            }
            default:
                return;
        }
    }
}
