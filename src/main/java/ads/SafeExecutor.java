package ads;

import ads.uy;
import ads.wk0;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SafeExecutor implements Executor {

    public final wk0 errorHandler;

    public final Executor delegate;
    public boolean reportRejections;

    /**
     * Creates a SafeExecutor that delegates to {@link Executor}. Any {@link RejectedExecutionException}
     * thrown by {@link Executor#execute} is reported using {@link wk0} while reporting is enabled.
     */
    public SafeExecutor(Executor delegate, wk0 errorHandler) {
        this.delegate = delegate;
        this.errorHandler = errorHandler;
        this.reportRejections = true;
    }

    @Override
    public final void execute(Runnable command) {
        // A rejected task is never rethrown to the caller: it goes to errorHandler while
        // reportRejections is true and is otherwise dropped silently.
        try {
            delegate.execute(new uy(this, command, 1, null));
        } catch (RejectedExecutionException e) {
            if (reportRejections) {
                errorHandler.h(e);
            }
        }
    }
}
