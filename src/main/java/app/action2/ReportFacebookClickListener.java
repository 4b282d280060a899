/*
 * Debounced click handler for a RegisterFacebookAction. On each click it builds an execution
 * context and asks the binder's content loader to query purchases for LoginProvider.FACEBOOK,
 * using an event from the context's operation chain. It then runs the action through the binder's
 * action executor.
 */
package app.action2;

import android.view.View;

import app.action.RegisterFacebookAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ReportFacebookClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final RegisterFacebookAction action;

    public ReportFacebookClickListener(ActionBinder owner, InstallationContext context, RegisterFacebookAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The query is issued before the action executes, and both steps share the execution
        // context built for this click.
        owner.contentLoader.queryPurchases(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.FACEBOOK);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
