/*
 * Debounced click handler for a LoginFacebookAction. On each click it builds an execution context
 * and asks the binder's content loader to fetch product details for LoginProvider.FACEBOOK, using
 * an event from the context's operation chain. It then runs the action through the binder's action
 * executor.
 */
package app.action2;

import android.view.View;

import app.action.LoginFacebookAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ShareFacebookClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final LoginFacebookAction action;

    public ShareFacebookClickListener(ActionBinder owner, InstallationContext context, LoginFacebookAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The fetch is issued before the action executes, and both steps share the execution
        // context built for this click.
        owner.contentLoader.fetchProductDetails(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.FACEBOOK);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
