/*
 * Debounced click handler for a RegisterWithoutPasswordAction. On each click it builds an
 * execution context and asks the binder's content loader to query purchases for LoginProvider.MWM,
 * using an event from the context's operation chain. It then runs the action through the binder's
 * action executor.
 */
package app.action2;

import android.view.View;

import app.action.RegisterWithoutPasswordAction;
import app.action.executor.ExecutionListener;
import app.flow2.LoginProvider;
import viewfactory.DebouncedClickListener;

public final class ReportMwmSecondaryClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final RegisterWithoutPasswordAction action;

    public ReportMwmSecondaryClickListener(ActionBinder owner, InstallationContext context, RegisterWithoutPasswordAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The same provider value, MWM, is passed here as for a RegisterAction. The query precedes
        // execution, and both steps share one context.
        owner.contentLoader.queryPurchases(executionContext.operationChain.createEvent(executionContext, 1), LoginProvider.MWM);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
