/*
 * Bundles what remote asset tracking needs: the event listener, page container uuid, clock, uuid
 * manager and a loader description. Listeners such as VideoPrepareListener read these fields. It
 * also decides which urls count as remote assets.
 */
package app.action.executor;

import app.analytics.loader.DistantAssetEventListener;
import app.ids.UuidManager;
import time.Clock;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DistantAssetTracker {

    public final DistantAssetEventListener performanceTracker;
    public final String pageContainerUuid;
    public final DistantAssetEventListener.LoaderInfo loaderInfo;
    public final Clock timeManager;
    public final UuidManager uuidManager;

    public DistantAssetTracker(DistantAssetEventListener distantAssetEventListener, String pageContainerUuid, Clock clock, UuidManager uuidManager) {
        Intrinsics.checkNotNullParameter(distantAssetEventListener, "distantAssetPerformanceTrackingManager");
        Intrinsics.checkNotNullParameter(pageContainerUuid, "pageContainerUuid");
        Intrinsics.checkNotNullParameter(clock, "timeManager");
        Intrinsics.checkNotNullParameter(uuidManager, "uuidManager");
        this.performanceTracker = distantAssetEventListener;
        this.pageContainerUuid = pageContainerUuid;
        this.timeManager = clock;
        this.uuidManager = uuidManager;
        // The loader info is built here from two fixed strings, so every tracker reports identical
        // loader info.
        this.loaderInfo = new DistantAssetEventListener.LoaderInfo("dynamic_screen_video_reader_view", "3.01.21");
    }

    public static final boolean isDistantAssetUrl(DistantAssetTracker distantAssetTracker, String url) {
        // A null url never counts as a remote asset. Matching is case-sensitive because ignoreCase
        // is false, so a url that differs from the prefix only in letter case does not match.
        if (url != null) {
            // Otherwise the result comes from startsWith against a fixed CDN prefix.
            return StringsKt.startsWith(url, "https://cdn.assets.example/", false);
        }
        return false;
    }
}
