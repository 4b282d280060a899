/*
 * Tracks how long a video source takes to prepare, but only for urls the tracker recognises as
 * remote assets. onPrepare stores the start time and reports the start. onPrepareFailed and
 * onPrepareSucceeded report the time elapsed since then, so their durations depend on onPrepare
 * having run first on the same listener.
 */
package app.action.executor;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikVideoReaderView;

import org.json.JSONObject;

public final class VideoPrepareListener implements SolleVikVideoReaderView.PrepareListener {

    public final DistantAssetTracker tracker;
    public final String assetId;
    public long startTime;

    public VideoPrepareListener(DistantAssetTracker distantAssetTracker, String assetId) {
        this.tracker = distantAssetTracker;
        this.assetId = assetId;
        // -1 is the value before any matching onPrepare. If a failure or success arrives first,
        // the reported duration is now() plus 1.
        this.startTime = -1L;
    }

    @Override // PrepareListener
    public void onPrepare(String url) {
        if (DistantAssetTracker.isDistantAssetUrl(this.tracker, url)) {
            // startTime is overwritten on each matching prepare, so one listener measures only its
            // latest preparation.
            this.startTime = this.tracker.timeManager.now();
            DistantAssetTracker distantAssetTracker = this.tracker;
            String assetId = this.assetId;
            distantAssetTracker.performanceTracker.onDistantAssetLoadingStarted(url, distantAssetTracker.pageContainerUuid, assetId, distantAssetTracker.loaderInfo);
        }
    }

    @Override // PrepareListener
    public void onPrepareFailed(String url) {
        if (DistantAssetTracker.isDistantAssetUrl(this.tracker, url)) {
            DistantAssetTracker distantAssetTracker = this.tracker;
            String assetId = this.assetId;
            long start = this.startTime;
            // Failures carry an empty JSON payload. For example, a prepare at 2000 that fails at
            // 2600 reports 600.
            distantAssetTracker.performanceTracker.onDistantAssetLoadingFailed(url, distantAssetTracker.pageContainerUuid, assetId, new JSONObject(), distantAssetTracker.timeManager.now() - start, distantAssetTracker.loaderInfo);
        }
    }

    @Override // PrepareListener
    public void onPrepareSucceeded(String url) {
        if (DistantAssetTracker.isDistantAssetUrl(this.tracker, url)) {
            DistantAssetTracker distantAssetTracker = this.tracker;
            String assetId = this.assetId;
            long start = this.startTime;
            // Success uses the same arithmetic, with the stored start subtracted from the current
            // clock reading.
            distantAssetTracker.performanceTracker.onDistantAssetLoadingSucceeded(url, distantAssetTracker.pageContainerUuid, assetId, distantAssetTracker.timeManager.now() - start, distantAssetTracker.loaderInfo);
        }
    }
}
