package app.sollevik.pager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.Action;
import x1.d_2;

public final class PageActionsStore {
    /**
     * Actions per display mode, then per page index. FOREGROUND and BACKGROUND entries are stored
     * under a null index.
     */
    public final HashMap<PageDisplayMode, Map<Integer, List<Action>>> actionsByModeAndPage;
    public final PageContainerManager manager;
    public final PageContainerUi ui;

    public PageActionsStore(PageContainerUi pageContainerUi, PageContainerManager pageContainerHorizontalMultiPagesManager) {
        d_2.i(pageContainerHorizontalMultiPagesManager, "pageContainerHorizontalMultiPagesManager");
        this.ui = pageContainerUi;
        this.manager = pageContainerHorizontalMultiPagesManager;
        this.actionsByModeAndPage = new HashMap<>();
    }
}
