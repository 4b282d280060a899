/*
 * Reports a failed Apple sign-in. It clears the executor's loading state, then builds an event
 * from the stored execution context and passes it to the event tracker's loadCoupons with
 * LoginProvider.APPLE.
 */
package app.action.executor;

import app.action.Action;
import app.flow2.LoginProvider;
import app.flow2.SocialAuthClient;

public final class AppleLoginFailureCallback implements SocialAuthClient.FailureCallback {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;

    public AppleLoginFailureCallback(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
    }

    @Override // FailureCallback
    public void onFailure() {
        // Loading is cleared before the event is built, so it is already off even if createEvent
        // or the tracker call throws.
        executor.callbacks.setLoading(false);
        executor.eventTracker.loadCoupons(actionFactory.createEvent(executionContext, 2), LoginProvider.APPLE);
    }
}
