/*
 * Stand-in for Crashlytics' guarded task, under the name the code calls: runs the task and logs
 * what it throws instead of ending the worker's task.
 */
package k6;

import android.util.Log;

public final class g_2 implements Runnable {
    private final Runnable task;

    public g_2(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            Log.e("FirebaseCrashlytics", "Failed to execute task.", e);
        }
    }
}
