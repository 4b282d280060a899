/*
 * Answers page views' delegate calls by driving the host's view pager, loader and action store.
 * Pager positions are offset from page indexes by one, and page changes step the pager backwards,
 * so the host's item order matters to any change here.
 */
package app.sollevik.pager;

import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_horizontal_multi_pages_page_view.PageContainerHorizontalMultiPagesPageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.action.Action;
import app.sollevik.placement.PlacementRequest;
import app.flow2.AnalyticsSink;
import model.PageContainerModel;
import kotlin.jvm.internal.Intrinsics;

public final class PageContainerCallbacksImpl implements PageContainerHorizontalMultiPagesPageView.PageContainerDelegate {

    public final HorizontalMultiPagesView host;

    @Override
    public void setLoaderVisible(boolean visible) {
        this.host.loaderContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getCurrentPageIndex() {
        return this.host.getCurrentStepIndex();
    }

    @Override
    public void setCurrentPage(int index) {
        // The pager item is one past the page index: page 2 selects item 3.
        this.host.viewPager.setCurrentItem(index + 1);
    }

    @Override
    public void onPagesLoaded(PageDisplayMode pageDisplayMode, Integer num, List<? extends Action> actions) {
        PageActionsStore store = this.host.controller;
        Objects.requireNonNull(store);
        // Creates the per-mode map on first use, then stores a fresh unmodifiable copy of actions
        // under num, replacing any earlier list for that page; a null num is a valid HashMap key.
        if (!store.actionsByModeAndPage.containsKey(pageDisplayMode)) {
            store.actionsByModeAndPage.put(pageDisplayMode, new HashMap());
        }
        Object obj = store.actionsByModeAndPage.get(pageDisplayMode);
        Intrinsics.checkNotNull(obj);
        Map map = (Map) obj;
        List unmodifiableList = Collections.unmodifiableList(new ArrayList(actions));
        Intrinsics.checkNotNullExpressionValue(unmodifiableList, "unmodifiableList(ArrayList(actions))");
        map.put(num, unmodifiableList);
        store.actionsByModeAndPage.put(pageDisplayMode, map);
    }

    @Override
    public void onPagesReady() {
        androidx.viewpager.widget.ViewPager pager = this.host.viewPager;
        androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();
        Intrinsics.checkNotNull(adapter);
        // Jumps to the last item: with 5 items it selects item 4. A null adapter fails the check
        // before any move.
        pager.setCurrentItem(adapter.getCount() - 1);
    }

    @Override
    public void onPageChanged(int index) {
        int previous = index - 1;
        // Moves one item back: index 3 selects item 2, while index 0 gives -1 and throws instead
        // of scrolling.
        if ((previous >= 0 ? 1 : 0) != 0) {
            this.host.viewPager.setCurrentItem(previous);
            return;
        }
        throw new IllegalStateException(("Cannot scroll to " + previous).toString());
    }

    @Override
    public PlacementRequest getPlacementRequest() {
        PlacementRequest request = this.host.dataSource;
        // Throws a NullPointerException when the host has no data source yet, so callers must come
        // after the host is set up.
        Intrinsics.checkNotNull(request);
        return request;
    }

    @Override
    public String getPageContainerUuid() {
        PageContainerModel.HorizontalMultiPageContainer container = this.host.pageRequest;
        Intrinsics.checkNotNull(container);
        return container.id;
    }

    @Override
    public void onCloseRequested(AnalyticsSink.OnBoardingEventType finishType, boolean visible) {
        // finishType is not read; only the visibility flag reaches the store's UI.
        PageActionsStore controller = this.host.controller;
        Objects.requireNonNull(controller);
        controller.ui.setNavigationVisible(visible);
    }

    public PageContainerCallbacksImpl(HorizontalMultiPagesView horizontalMultiPagesView) {
        this.host = horizontalMultiPagesView;
    }
}
