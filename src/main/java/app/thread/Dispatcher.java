/*
 * Runs, delays and cancels runnables on one owning thread.
 */
package app.thread;

public interface Dispatcher {
    boolean isCurrentThread();
    void post(Runnable runnable);
    void postDelayed(Runnable runnable);
    void cancel(Runnable runnable);
}
