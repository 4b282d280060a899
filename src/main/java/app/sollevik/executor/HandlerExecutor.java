/*
 * TaskExecutor that posts each Runnable to the Handler, so it runs on that Handler's Looper
 * thread.
 */
package app.sollevik.executor;

import android.os.Handler;

public final class HandlerExecutor implements TaskExecutor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
