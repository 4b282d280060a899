package app.action.executor;

import app.analytics.loader.DistantAssetEventListener;
import app.ids.UuidManager;
import app.time.Clock;

import bc.h_2;

import x1.d_2;

/**
 * Holds the shared listener, clock and page-container id used to report distant asset loads from
 * the video reader.
 */
public final class DistantAssetTracker {

    public final DistantAssetEventListener performanceTracker;
    public final String pageContainerUuid;
    public final DistantAssetEventListener.LoaderInfo loaderInfo;
    public final Clock timeManager;
    public final UuidManager uuidManager;

    public DistantAssetTracker(DistantAssetEventListener distantAssetEventListener, String pageContainerUuid, Clock clock, UuidManager uuidManager) {
        d_2.i(distantAssetEventListener, "distantAssetPerformanceTrackingManager");
        d_2.i(pageContainerUuid, "pageContainerUuid");
        d_2.i(clock, "timeManager");
        d_2.i(uuidManager, "uuidManager");
        this.performanceTracker = distantAssetEventListener;
        this.pageContainerUuid = pageContainerUuid;
        this.timeManager = clock;
        this.uuidManager = uuidManager;
        // Loader info is fixed per instance and attached to every report.
        this.loaderInfo = new DistantAssetEventListener.LoaderInfo("dynamic_screen_video_reader_view", "3.01.21");
    }

    /**
     * A null URL never counts as distant.
     */
    public static final boolean isDistantAssetUrl(DistantAssetTracker distantAssetTracker, String url) {
        if (url != null) {
            // Otherwise the result comes from h_2.o against a fixed CDN prefix.
            return h_2.o(url, "https://cdn.assets.example/", false);
        }
        return false;
    }
}
