/*
 * Task that runs a callback once all of an owner's input futures finish, and drops the callback
 * when resources are released.
 */
package ads;

import java.util.concurrent.RejectedExecutionException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ManagedFutureTask extends CollectingFuture.CollectionTask {
    public final JoinedFuture owner;
    public CallbackTask task;

    @Override
    public final void interruptTask() {
        InterruptibleRunnable task = this.task;
        if (task != null) {
            task.interrupt();
        }
    }

    /**
     * Individual results are ignored; only completion matters here.
     */
    @Override
    public final void collectValue(boolean z, int i, @NullableDecl Object obj) {
    }

    public ManagedFutureTask(JoinedFuture owner, InputCollection futures, CallbackTask task) {
        owner.super(futures, false, false);
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void releaseResources() {
        this.futures = null;
        this.task = null;
    }

    @Override
    public final void onAllComplete() {
        CallbackTask task = this.task;
        // If the executor rejects the task, the exception reaches the target only when
        // reportRejection is set; otherwise it is dropped.
        if (task != null) {
            try {
                task.executor.execute(task);
            } catch (RejectedExecutionException e) {
                if (task.reportRejection) {
                    task.target.setException(e);
                }
            }
            return;
        }
        // Once the task has been released, completion is legal only if the owner has already
        // finished.
        if (!this.owner.isDone()) {
            throw new IllegalStateException();
        }
    }
}
