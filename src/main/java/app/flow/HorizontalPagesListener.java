/*
 * Turns horizontal pager scroll events into analytics. Each accepted scroll logs two transitions,
 * one for the container's static pages and one for its moving pages, both tagged with the current
 * flow's layer data. Idle and selection callbacks do nothing.
 */
package app.flow;

import app.flow2.AnalyticsSink;
import kotlin.jvm.internal.Intrinsics;
import sdk.navigation.LayerNavigationFlow;
import app.sollevik.pager.PageContainerManager;
import model.PageContainerModel;

public final class HorizontalPagesListener implements PageContainerManager.PageContainerListener {
    public final PageContainerFlow manager;

    public HorizontalPagesListener(PageContainerFlow manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public final void onPageScrolled(PageContainerModel.HorizontalMultiPageContainer container, int currentScrollX, int currentScrollY) {
        // A first position of -1 is skipped; it would also be an invalid list index below.
        if (currentScrollX == -1) return;

        LayerNavigationFlow currentFlow = manager.layerNavigationFlowManager.getCurrentFlow();
        if (currentFlow == null) return;

        AnalyticsSink.AllLayersData allLayersData = currentFlow.allLayersData;

        AnalyticsSink.PageContainerLayer data = PageContainerFlow.buildPageState(manager, container);
        // Fails fast if buildPageState returned null, which it does only when it sees no current
        // flow.
        Intrinsics.checkNotNull(data);

        // Both ints are used as indexes into staticPages and movingPages, so each list needs more
        // entries than the larger of them; e.g. x=0 and y=1 need two pages in each.
        manager.listener.logPageContainerTransition(allLayersData, data, currentScrollX,
                currentScrollY, container.staticPages.get(currentScrollX).id, container.staticPages.get(currentScrollY).id, AnalyticsSink.TransitionType.STATIC);

        manager.listener.logPageContainerTransition(allLayersData, data, currentScrollX,
                currentScrollY, container.movingPages.get(currentScrollX).id, container.movingPages.get(currentScrollY).id, AnalyticsSink.TransitionType.MOVING);

    }

    @Override
    public void onPageSelected(int position) {

    }
}
