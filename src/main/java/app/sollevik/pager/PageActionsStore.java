/*
 * Holds per-page action lists and forwards page content and paging settings to a PageContainerUi.
 * The action map is filled from outside, by the page delegate as pages finish loading, while the
 * setters only pass their arguments through to the UI.
 */
package app.sollevik.pager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.Action;
import kotlin.jvm.internal.Intrinsics;
import model.PageContainerModel;

public final class PageActionsStore {
    /**
     * Keyed first by display mode, then by page number; each value is an unmodifiable copy, so
     * callers' lists cannot change it.
     */
    public final HashMap<PageDisplayMode, Map<Integer, List<Action>>> actionsByModeAndPage;
    public final PageContainerManager manager;
    public final PageContainerUi ui;

    public PageActionsStore(PageContainerUi pageContainerUi, PageContainerManager pageContainerHorizontalMultiPagesManager) {
        Intrinsics.checkNotNullParameter(pageContainerHorizontalMultiPagesManager, "pageContainerHorizontalMultiPagesManager");
        this.ui = pageContainerUi;
        this.manager = pageContainerHorizontalMultiPagesManager;
        this.actionsByModeAndPage = new HashMap<>();
    }

    public void setPages(List<PageContainerModel.Page> pages) {
        ui.setPages(pages);
    }

    public void setStaticPages(List<PageContainerModel.Page> pages) {
        ui.renderPages(pages);
    }

    public void setBackgroundPage(PageContainerModel.Page page) {
        ui.showBackgroundPage(page);
    }

    public void setForegroundPage(PageContainerModel.Page page) {
        ui.showForegroundPage(page);
    }

    public void setSettings(boolean swipeable) {
        ui.setPagingEnabled(swipeable);
    }
}
