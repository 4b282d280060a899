/*
 * Posted as a Runnable, it hands every next-action candidate of a DelayAction to the owning view's
 * presenter executor, in candidate order, reusing the execution context captured at construction.
 */
package app.pagecontainer;

import app.action.Action;
import app.action.DelayAction;
import app.action.executor.ExecutionListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs the next actions of a delayed action.
 */
public final class DelayedActionRunnable implements Runnable {
    public final DelayAction delayedAction;
    public final SinglePageContainerView owner;
    public final ExecutionListener.ExecutionContext executionContext;

    public DelayedActionRunnable(DelayAction delayedAction, SinglePageContainerView view, ExecutionListener.ExecutionContext executionContext) {
        this.delayedAction = delayedAction;
        this.owner = view;
        this.executionContext = executionContext;
    }

    @Override
    public void run() {
        for (final Action nextActionId : delayedAction.getNextActionCandidates()) {
            // The presenter is read when the runnable runs, not when it is built. It must be
            // non-null at that point, or checkNotNull throws.
            ScreenPresenter presenter = owner.presenter;
            Intrinsics.checkNotNull(presenter);
            presenter.actionExecutor.onExecute(nextActionId, this.executionContext);
        }
    }
}
