/*
 * Reports page lifecycle changes to an AnalyticsSink. Each report pairs the page's container id,
 * id and capabilities with navigation flow state read from the store at the moment of the call.
 * Additions go to logPageLayer and removals to logPageLayerClosed, and each call also passes the
 * store's data for all layers.
 */
package pages;

import sdk.navigation.LayerNavigationFlow;

import app.flow2.AnalyticsSink;

import time.Clock;

import kotlin.jvm.internal.Intrinsics;

public final class PageEventReporter implements PageListener {
    public final LayerNavigationFlow pageStore;
    public final AnalyticsSink listener;
    public final Clock clock;

    public PageEventReporter(LayerNavigationFlow seqPageStore, AnalyticsSink listener, Clock clock) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.pageStore = seqPageStore;
        this.listener = listener;
        this.clock = clock;
    }

    @Override
    public final void onPageAdded(PageListener.Page page) {
        // The elapsed value is the clock reading minus the flow's start timestamp: a reading of
        // 15000 with a start of 12500 gives 2500.
        listener.logPageLayer(pageStore.allLayersData, new AnalyticsSink.PageLayer(pageStore.navigationPackId, pageStore.navigationGraphId, clock.now() - pageStore.flowStartedTimestampMs, pageStore.navigationFlowId, page.pageContainerUuid, page.pageUuid, page.pageCapabilities));
    }

    @Override
    public final void onPageRemoved(PageListener.Page page) {
        listener.logPageLayerClosed(pageStore.allLayersData, new AnalyticsSink.PageLayer(pageStore.navigationPackId, pageStore.navigationGraphId, clock.now() - pageStore.flowStartedTimestampMs, pageStore.navigationFlowId, page.pageContainerUuid, page.pageUuid, page.pageCapabilities));
    }
}
