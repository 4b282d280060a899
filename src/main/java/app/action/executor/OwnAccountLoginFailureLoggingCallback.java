/*
 * Reports a failed LoginProvider.MWM sign-in to loadCoupons with an event built from the stored
 * context, then clears the executor's loading state.
 */
package app.action.executor;

import app.action.Action;
import app.flow2.LoginProvider;
import app.flow2.SocialAuthClient;

public final class OwnAccountLoginFailureLoggingCallback implements SocialAuthClient.FailureCallback {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;

    public OwnAccountLoginFailureLoggingCallback(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
    }

    @Override // FailureCallback
    public void onFailure() {
        // Unlike OwnAccountLoginFailureCallback, the event is sent before loading is cleared. If
        // event creation or tracking throws, loading stays on.
        executor.eventTracker.loadCoupons(actionFactory.createEvent(executionContext, 2), LoginProvider.MWM);
        executor.callbacks.setLoading(false);
    }
}
