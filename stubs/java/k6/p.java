/*
 * Stand-in for Crashlytics' log task, under the name the code calls: writes one line to the
 * controller's log with its time offset.
 */
package k6;

public final class p implements Runnable {
    private final o_2 controller;
    private final long offsetMillis;
    private final String message;

    public p(o_2 controller, long offsetMillis, String message) {
        this.controller = controller;
        this.offsetMillis = offsetMillis;
        this.message = message;
    }

    @Override
    public void run() {
        controller.writeToLog(offsetMillis, message);
    }
}
