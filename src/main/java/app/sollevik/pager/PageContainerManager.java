/*
 * Contract for a pager event hub. Listeners register and unregister, the notify methods fan
 * scroll, selection and idle events out to them, and a view can be attached.
 */
package app.sollevik.pager;

import model.PageContainerModel;

public interface PageContainerManager {
    void addListener(PageContainerListener pageContainerListener);

    void notifyPageScrolled(PageContainerModel.HorizontalMultiPageContainer scrollState, int position, int offset);

    void notifyPageSelected(int position);

    void notifyScrollIdle();

    void removeListener(PageContainerListener pageContainerListener);

    void setView(PageContainerView2 pageContainerView);

    public interface PageContainerListener {
        void onPageScrolled(PageContainerModel.HorizontalMultiPageContainer scrollState, int position, int offset);

        void onPageSelected(int position);

        void onScrollIdle();
    }

    /**
     * Empty marker type for what setView accepts.
     */
    public interface PageContainerView2 {}
}
