/*
 * Debounced click handler for a RegisterAppleAction. On each click it builds an execution context
 * and asks the binder's content loader to query purchases for LoginProvider.APPLE, using an event
 * from the context's operation chain. It then runs the action through the binder's action
 * executor.
 */
package app.action2;

import android.view.View;

import app.action.RegisterAppleAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ReportAppleClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final RegisterAppleAction action;

    public ReportAppleClickListener(ActionBinder owner, InstallationContext context, RegisterAppleAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The query is issued before the action executes, and both steps share the execution
        // context built for this click.
        owner.contentLoader.queryPurchases(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.APPLE);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
