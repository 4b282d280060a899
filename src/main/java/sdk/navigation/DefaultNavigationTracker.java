/*
 * Holds the single current navigation flow and the hash codes of container activities belonging to
 * it. start registers an ActivityLifecycleTracker, which later closes the flow and clears it.
 * startFlow builds a new flow, logs its opening to analytics, and makes it current. Every change
 * of the current flow goes through setCurrentFlow, which notifies the registered FlowListeners.
 */
package sdk.navigation;

import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import app.sollevik.placement.PlacementRequest;
import app.flow2.AnalyticsSink;
import app.ids.UuidManager;
import time.Clock;
import kotlin.collections.CollectionsKt;
import model.PageContainerModel;

public final class DefaultNavigationTracker implements NavigationTracker {
    /**
     * Kept free of duplicates by addListener. Listeners are notified in insertion order.
     */
    public final ArrayList<FlowListener> listeners;
    /**
     * Shared with ActivityLifecycleTracker. The current flow is only closed once this list becomes
     * empty.
     */
    public final ArrayList<Integer> activityHashCodes;

    /**
     * Guards start so the lifecycle callbacks are registered at most once.
     */
    public boolean started;
    public LayerNavigationFlow currentFlow;

    public final Application application;
    public final AnalyticsSink analytics;
    public final Clock clock;
    public final UuidManager uuidManager;

    @Override
    public final void start() {
        // A second registration would make each lifecycle event add or remove the hash code once
        // per registration.
        if (this.started) {
            return;
        }
        this.started = true;
        this.application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    @Override
    public final void startFlow(Integer activityHashCode, PlacementRequest placementRequest, String navigationPackId,
                                String navigationGraphId, PageContainerModel.PageContainer startingPageContainer) {
        Intrinsics.checkNotNullParameter(navigationPackId, "navigationPackId");
        Intrinsics.checkNotNullParameter(navigationGraphId, "navigationGraphId");
        Intrinsics.checkNotNullParameter(startingPageContainer, "startingPageContainer");
        // Keep a single tracked activity: reuse one already tracked, else the given one.
        if (!this.activityHashCodes.isEmpty()) {
            // When activities are already tracked, the given hash code is ignored and only the
            // first entry survives. For example, [7, 9] with an argument of 12 becomes [7].
            int intValue = ((Number) CollectionsKt.first(this.activityHashCodes)).intValue();
            this.activityHashCodes.clear();
            this.activityHashCodes.add(Integer.valueOf(intValue));
        } else if (activityHashCode != null) {
            this.activityHashCodes.add(activityHashCode);
        }
        // The flow records the current clock time as its start and gets a fresh id from
        // uuidManager.
        LayerNavigationFlow layerNavigationFlow = new LayerNavigationFlow(
                new AnalyticsSink.AllLayersData(placementRequest), navigationPackId, navigationGraphId, this.clock.now(),
                this.uuidManager.generateId(), startingPageContainer);
        AnalyticsSink analyticsSink = this.analytics;
        AnalyticsSink.AllLayersData allLayersData = layerNavigationFlow.allLayersData;
        // The reported duration is the difference between two clock reads taken moments apart.
        AnalyticsSink.NavigationFlowLayer navigationFlowLayer = new AnalyticsSink.NavigationFlowLayer(
                layerNavigationFlow.navigationPackId, layerNavigationFlow.navigationGraphId,
                this.clock.now() - layerNavigationFlow.flowStartedTimestampMs, layerNavigationFlow.navigationFlowId);
        analyticsSink.logNavigationFlowLayer(allLayersData, navigationFlowLayer);
        // Logging happens before the flow becomes current, so listeners run after the analytics
        // event.
        setCurrentFlow(layerNavigationFlow);
    }

    public DefaultNavigationTracker(Application application, AnalyticsSink analyticsSink, Clock clock,
            UuidManager uuidManager) {
        Intrinsics.checkNotNullParameter(analyticsSink, "listener");
        Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
        this.application = application;
        this.analytics = analyticsSink;
        this.clock = clock;
        this.uuidManager = uuidManager;
        this.listeners = new ArrayList<>();
        this.activityHashCodes = new ArrayList<>();
    }

    @Override
    public final void addListener(FlowListener flowListener) {
        // Listeners already present by equals are not added again, so each is notified once per
        // change.
        if (this.listeners.contains(flowListener)) {
            return;
        }
        this.listeners.add(flowListener);
    }

    @Override
    public final LayerNavigationFlow getCurrentFlow() {
        return this.currentFlow;
    }

    public final void setCurrentFlow(LayerNavigationFlow layerNavigationFlow) {
        // areEqual also handles nulls, so setting null while no flow is current notifies nobody.
        // Otherwise equality is by value over all of the flow's fields.
        if (Intrinsics.areEqual(this.currentFlow, layerNavigationFlow)) {
            return;
        }
        this.currentFlow = layerNavigationFlow;
        // Listeners run synchronously after the field is assigned, so onFlowChanged can read the
        // new flow through getCurrentFlow.
        Iterator<FlowListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onFlowChanged();
        }
    }
}
