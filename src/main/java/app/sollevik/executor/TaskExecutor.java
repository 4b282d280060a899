/*
 * Runs a Runnable; the thread and timing depend on the implementation.
 */
package app.sollevik.executor;

public interface TaskExecutor {
    void execute(Runnable command);
}
