/*
 * UI operations the page store drives: pager contents, the static page list, foreground and
 * background pages, the paging switch and navigation visibility.
 */
package app.sollevik.pager;

import java.util.List;

import model.PageContainerModel;

public interface PageContainerUi extends PageContainerManager.PageContainerView2 {
    void renderPages(List<PageContainerModel.Page> list);

    void setNavigationVisible(boolean visible);

    void setPages(List<PageContainerModel.Page> list);

    void setPagingEnabled(boolean enabled);

    void showBackgroundPage(PageContainerModel.Page page);

    void showForegroundPage(PageContainerModel.Page page);
}
