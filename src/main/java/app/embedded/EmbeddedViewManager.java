package app.embedded;

/**
 * Tracks embedded views by their id.
 */
public interface EmbeddedViewManager {

    /**
     * Add a view to the embedded views to be kept track of.
     */
    public void addView(
        String embeddedViewId,
        String pageContainerId,
        String pageId
    );

    /**
     * Remove a view from the embedded views to stop tracking it.
     */
    public void removeView(String embeddedViewId);
}
