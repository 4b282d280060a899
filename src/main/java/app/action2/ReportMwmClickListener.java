/*
 * Debounced click handler for a RegisterAction. On each click it builds an execution context and
 * asks the binder's content loader to query purchases for LoginProvider.MWM, using an event from
 * the context's operation chain. It then runs the action through the binder's action executor.
 */
package app.action2;

import android.view.View;

import app.action.RegisterAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ReportMwmClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final RegisterAction action;

    public ReportMwmClickListener(ActionBinder owner, InstallationContext context, RegisterAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The query is issued before the action executes, and both steps share the execution
        // context built for this click.
        owner.contentLoader.queryPurchases(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.MWM);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
