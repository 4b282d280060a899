/*
 * Stand-in for Crashlytics' non-fatal exception task, under the name the code calls: records the
 * exception with its thread and time in the controller.
 */
package k6;

public final class q_2 implements Runnable {
    private final o_2 controller;
    private final long timestampMillis;
    private final Throwable throwable;
    private final Thread thread;

    public q_2(o_2 controller, long timestampMillis, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        controller.writeNonFatal(timestampMillis, throwable, thread);
    }
}
