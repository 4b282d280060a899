/*
 * Debounced click handler for a NavigateAction that first resolves the page container uuid its
 * target leads to. It looks up the binder's placement key in the navigation graphs of the current
 * configuration, then looks up the action's target in that graph. It logs a navigation-flow event
 * from the binder's page container uuid to the resolved uuid, then runs the action through the
 * action executor. If the configuration is null, the placement key has no graph, or the graph has
 * no such target, it throws IllegalStateException. The message names the target and the placement
 * key, and nothing is logged or executed.
 */
package app.action2;

import android.view.View;

import java.util.Map;

import app.action.NavigateAction;
import app.action.executor.ExecutionListener;
import model.PageContainerModel;
import app.flow2.AnalyticsSink;
import kotlin.collections.MapsKt;
import viewfactory.DebouncedClickListener;

public final class NavigatePageClickListener extends DebouncedClickListener {

    public final ActionBinder owner;
    public final InstallationContext context;
    public final NavigateAction action;

    public NavigatePageClickListener(ActionBinder owner, InstallationContext context, NavigateAction action) {
        this.owner = owner;
        this.context = context;
        this.action = action;
    }

    @Override
	public void onDebouncedClick(View v) {
        // The execution context is built before any lookup, so it is created even on clicks that
        // end by throwing.
        ExecutionListener.ExecutionContext executionContext = owner.createExecutionContext(context);
        String navigationTarget = action.navigationTarget;
        String placementKey = owner.placementRequest.placementKey;
        PageContainerModel dynamicConfiguration = owner.configSyncManager.getConfiguration();
        // A null configuration stops the click here, before the navigation pack is read.
        if (dynamicConfiguration == null) {
            StringBuilder stringBuilderInput = new StringBuilder();
            stringBuilderInput.append("Cannot create page_container_uuid destination for navigationTarget:");
            stringBuilderInput.append(navigationTarget);
            stringBuilderInput.append(" because dynamicConfiguration is null. placementKey: ");
            stringBuilderInput.append(placementKey);
            throw new IllegalStateException(stringBuilderInput.toString());
        }
        Map<String, PageContainerModel.NavigationGraph> graphs = dynamicConfiguration.navigationPack.graphs;
        if (!graphs.containsKey(placementKey)) {
            StringBuilder stringBuilderInput = new StringBuilder();
            stringBuilderInput.append("Cannot create page_container_uuid destination for navigationTarget:");
            stringBuilderInput.append(navigationTarget);
            stringBuilderInput.append(" because cannot find, inside the navigation pack, a graph associated to the placement key: ");
            stringBuilderInput.append(placementKey);
            throw new IllegalStateException(stringBuilderInput.toString());
        }
        // The containsKey checks above mean a missing key fails with the detailed message before
        // MapsKt.getValue is called.
        PageContainerModel.NavigationGraph graph = MapsKt.getValue(graphs, placementKey);
        Map<String, String> targets = graph.targets;
        // Example: placement key "home" maps to a graph whose targets are {"next": "uuid-2"}.
        // Target "next" resolves to "uuid-2", while target "back" throws here.
        if (!targets.containsKey(navigationTarget)) {
            StringBuilder stringBuilderInput = new StringBuilder();
            stringBuilderInput.append("Cannot create page_container_uuid destination for navigationTarget:");
            stringBuilderInput.append(navigationTarget);
            stringBuilderInput.append(" because cannot find, into the nav-graph associated to the placement key: ");
            stringBuilderInput.append(placementKey);
            stringBuilderInput.append(", a navigation action with the target: ");
            stringBuilderInput.append(navigationTarget);
            throw new IllegalStateException(stringBuilderInput.toString());
        }
        // The resolved uuid is used only for the log call below. The executor still receives the
        // original action, not the uuid.
        String pageContainerUuid = MapsKt.getValue(targets, navigationTarget);

        AnalyticsSink.AllLayersData data = new AnalyticsSink.AllLayersData(owner.placementRequest);
        owner
            .navigator
            .logNavigationFlow(data, owner.pageContainerUuid, pageContainerUuid);

        owner.actionExecutor.onExecute(action, executionContext);
	}
}
