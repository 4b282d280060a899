package app.pagecontainer;

/**
 * Controls the videos, the delayed actions and the view visibility of a dynamic page.
 */
public interface PageEffectsController {
    void startVideos();

    void cancelDelayedActions();

    void pauseVideos();

    void setViewVisibility(int viewId, boolean visible);

    /**
     * The callbacks posted here are the ones cancelDelayedActions removes.
     */
    void scheduleDelayedActions();
}
