/*
 * Implements Dispatcher with an Android Handler plus the thread it is paired with. isCurrentThread
 * compares the calling thread with the stored thread by identity. The other methods forward to the
 * handler.
 */
package app.thread;

import android.os.Handler;

import java.util.Objects;

public final class HandlerDispatcher implements Dispatcher {
    public final Handler handler;
    public final Thread thread;

    public HandlerDispatcher(Thread thread, Handler handler) {
        // Only the thread is checked for null; a null handler fails on the first post.
        this.thread = Objects.requireNonNull(thread, "Object can not be null");
        this.handler = handler;
    }

    @Override
    public boolean isCurrentThread() {
        return Thread.currentThread() == this.thread;
    }


    @Override
    public void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable) {
        // The delay is fixed at 1500 ms for every delayed post.
        this.handler.postDelayed(runnable, 1500);
    }

    @Override
    public void cancel(Runnable runnable) {
        // Removes every pending post of this exact runnable instance; an equal but different
        // instance stays queued.
        this.handler.removeCallbacks(runnable);
    }
}
