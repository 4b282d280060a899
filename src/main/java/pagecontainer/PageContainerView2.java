/*
 * Operations on a multi-page container: page index and scrolling, view visibility, delayed actions
 * and video playback.
 */
package pagecontainer;

public interface PageContainerView2 {
    void cancelDelayedActions();
    void fadeOnScroll(int pageIndex);
    int getCurrentIndex();
    boolean isViewVisibleAt(int viewId);
    void pauseVideos();
    void scheduleDelayedActions();
    void scrollToPage(int newPage);
    void setVisibility2(int viewId, boolean visible);
    void showNextPage();
    void startVideos();
}
