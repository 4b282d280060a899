/*
 * Debounced click handler that runs an OnBoardingCompleteAction. On each click it asks the owning
 * binder for an execution context built from the stored installation context, then hands the
 * action and that context to the binder's action executor, with no other work first.
 */
package app.action2;

import android.view.View;

import app.action.OnBoardingCompleteAction;
import app.action.executor.ExecutionListener;
import viewfactory.DebouncedClickListener;

public final class RouteClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final OnBoardingCompleteAction action;

    public RouteClickListener(ActionBinder owner, InstallationContext context, OnBoardingCompleteAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        // The context comes from the binder on every click and is never kept in this listener.
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
