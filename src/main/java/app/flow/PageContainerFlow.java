/*
 * Wires page container analytics together. start registers activity lifecycle callbacks, a
 * navigation flow listener and a pager listener, all sharing this object's tracker, sink, clock
 * and set of visible containers. Each listener calls buildPageState to describe a container within
 * the current navigation flow and hands the result to the sink. start must run before any events
 * are logged, and later calls are ignored.
 */
package app.flow;

import android.app.Application;

import java.util.HashSet;

import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import sdk.navigation.LayerNavigationFlow;
import sdk.navigation.NavigationTracker;
import app.sollevik.pager.PageContainerManager;
import model.PageContainerModel;
import time.Clock;

public final class PageContainerFlow implements Flow {
    public final Application application;
    /**
     * Set by the first start call so listeners are registered once; nothing resets it.
     */
    public boolean started;
    public final NavigationTracker layerNavigationFlowManager;
    public final AnalyticsSink listener;
    public final PageContainerManager pageContainerHorizontalMultiPagesManager;
    /**
     * Hash codes of PageContainerActivity instances currently between resume and pause; being a
     * set, a repeated resume adds nothing.
     */
    public final HashSet<Integer> visiblePageContainers;
    public final Clock timeProvider;

    public PageContainerFlow(Application application, NavigationTracker layerNavigationFlowManager, AnalyticsSink listener,
                             PageContainerManager pageContainerHorizontalMultiPagesManager,
                             Clock timeProvider) {
        super();
        // Only these three arguments are checked; application is needed by start and timeProvider
        // by buildPageState.
        Intrinsics.checkNotNullParameter(layerNavigationFlowManager, "layerNavigationFlowManager");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(pageContainerHorizontalMultiPagesManager, "pageContainerHorizontalMultiPagesManager");
        this.application = application;
        this.layerNavigationFlowManager = layerNavigationFlowManager;
        this.listener = listener;
        this.pageContainerHorizontalMultiPagesManager = pageContainerHorizontalMultiPagesManager;
        this.timeProvider = timeProvider;
        this.visiblePageContainers = new HashSet<>();
    }

    @Override
    public final void start() {
        if (started) {
            return;
        }
        started = true;
        application.registerActivityLifecycleCallbacks(new PageContainerLifecycleCallbacks(this));


        layerNavigationFlowManager.addListener(new FlowStateListener(this));

        pageContainerHorizontalMultiPagesManager.addListener(new HorizontalPagesListener(this));
    }

    /**
     * Returns null when there is no current flow; otherwise fills the layer record from the flow's
     * ids and the container's id.
     */
    public static final AnalyticsSink.PageContainerLayer buildPageState(PageContainerFlow manager, PageContainerModel.PageContainer container) {
        LayerNavigationFlow activeLayerNavFlow = manager.layerNavigationFlowManager.getCurrentFlow();
        if (activeLayerNavFlow == null) {
            return null;
        }

        final AnalyticsSink.PageContainerLayer.PageContainerType containerType;
        if (container instanceof PageContainerModel.SinglePageContainer) {
            containerType = AnalyticsSink.PageContainerLayer.PageContainerType.SINGLE_PAGE_CONTAINER;
        } else if (container instanceof PageContainerModel.HorizontalMultiPageContainer) {
            containerType = AnalyticsSink.PageContainerLayer.PageContainerType.HORIZONTAL_MULTI_PAGES_CONTAINER;
        } else {
            // A null container or any other PageContainer subtype lands here and throws.
            throw new NoWhenBranchMatchedException();
        }

        // The elapsed value is now minus flowStartedTimestampMs, e.g. now 5000 and start 3200 give
        // 1800.
        return new AnalyticsSink.PageContainerLayer(
                activeLayerNavFlow.navigationPackId,
                activeLayerNavFlow.navigationGraphId,
                manager.timeProvider.now() - activeLayerNavFlow.flowStartedTimestampMs,
                activeLayerNavFlow.navigationFlowId,
                container.id,
                containerType
        );
    }
}
