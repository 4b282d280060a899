/*
 * Debounced click handler for a LoginOtherAction. On each click it builds an execution context and
 * asks the binder's content loader to fetch product details for LoginProvider.GOOGLE, using an
 * event from the context's operation chain. It then runs the action through the binder's action
 * executor.
 */
package app.action2;

import android.view.View;

import app.action.LoginOtherAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ShareGoogleClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final LoginOtherAction action;

    public ShareGoogleClickListener(ActionBinder owner, InstallationContext context, LoginOtherAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The fetch is issued before the action executes, and both steps share the execution
        // context built for this click.
        owner.contentLoader.fetchProductDetails(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.GOOGLE);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
