/*
 * Builds executors that each get their own new, started HandlerThread.
 */
package app.sollevik.executor;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerExecutorFactory implements ExecutorFactory {
    @Override
    public final TaskExecutor createExecutor(String name) {
        // Each call starts another thread, named with the "dynamic_screen_" prefix, and tasks on
        // it run one after another in posting order.
        HandlerThread handlerThread = new HandlerThread("dynamic_screen_" + name);
        handlerThread.start();
        return new HandlerExecutor(new Handler(handlerThread.getLooper()));
    }
}
