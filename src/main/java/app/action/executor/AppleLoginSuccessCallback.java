/*
 * Reports a successful Apple sign-in. It clears the executor's loading state and passes an event,
 * built by the action factory from the stored execution context, to fetchProductDetails with
 * LoginProvider.APPLE.
 */
package app.action.executor;

import app.action.Action;
import app.flow2.LoginProvider;
import app.flow2.SocialAuthClient;

public final class AppleLoginSuccessCallback implements SocialAuthClient.SuccessCallback {

    public final ActionExecutor executor;
    public final Action.ActionFactory actionFactory;
    public final ExecutionListener.ExecutionContext executionContext;

    public AppleLoginSuccessCallback(ActionExecutor actionExecutor, Action.ActionFactory actionFactory, ExecutionListener.ExecutionContext executionContext) {
        this.executor = actionExecutor;
        this.actionFactory = actionFactory;
        this.executionContext = executionContext;
    }

    @Override // SuccessCallback
    public void onSuccess() {
        // This runs in the same order as the failure callback: loading goes off first, so a
        // throwing createEvent still leaves it cleared.
        executor.callbacks.setLoading(false);
        executor.eventTracker.fetchProductDetails(actionFactory.createEvent(executionContext, 2), LoginProvider.APPLE);
    }
}
