/*
 * Debounced click handler for a RequestPermissionsAction. On each click it builds an execution
 * context from the binder, asks the binder's content loader to request the action's permission
 * names, and then runs the action through the binder's action executor.
 */
package app.action2;

import android.view.View;

import app.action.RequestPermissionsAction;
import app.action.executor.ExecutionListener;
import viewfactory.DebouncedClickListener;

public final class CopyLinkClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final RequestPermissionsAction action;

    public CopyLinkClickListener(ActionBinder owner, InstallationContext context, RequestPermissionsAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        // The permission request is made before the action executes. It uses an event that the
        // context's operation chain creates with the argument 1, and the same context then goes to
        // the executor.
        owner.contentLoader.requestPermissions(executionContext.operationChain.createEvent(executionContext, 1), action.permissionNames);
        owner.actionExecutor.onExecute(action, executionContext);
	}
}
