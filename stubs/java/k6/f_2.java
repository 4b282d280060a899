/*
 * Stand-in for Crashlytics' CrashlyticsBackgroundWorker, under the name the code calls (b and
 * submit): one thread that runs the crash-data tasks in order.
 */
package k6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class f_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Both return a Future, where CrashlyticsBackgroundWorker returns a Task.
     */
    public Future<?> b(Runnable task) {
        return executor.submit(task);
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
