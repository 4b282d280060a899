/*
 * Creates a TaskExecutor from a name string.
 */
package app.sollevik.executor;

public interface ExecutorFactory {
    TaskExecutor createExecutor(String str);
}
