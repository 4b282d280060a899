/*
 * Debounced click handler for an OpenUrlAction. On each click it builds an execution context and
 * logs a navigation-graph event through the binder's navigator. The event records the placement
 * request, the binder's current page container uuid and the action's URL. Then it runs the action
 * through the action executor.
 */
package app.action2;

import android.view.View;

import app.action.OpenUrlAction;
import app.action.executor.ExecutionListener;
import app.flow2.AnalyticsSink;
import viewfactory.DebouncedClickListener;

public final class GraphTargetClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final OpenUrlAction action;

    public GraphTargetClickListener(ActionBinder owner, InstallationContext context, OpenUrlAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);

        AnalyticsSink.AllLayersData data = new AnalyticsSink.AllLayersData(owner.placementRequest);
        // Logging happens before execution. The source is the binder's own page container uuid,
        // and the destination is the raw URL, not a resolved page.
        owner
            .navigator
            .logNavigationGraph(data, owner.pageContainerUuid, action.url);

        owner.actionExecutor.onExecute(action, executionContext);
	}
}
