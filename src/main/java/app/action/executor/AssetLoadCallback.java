/*
 * Reports the outcome of a remote text asset load to the view applier's performance tracker.
 * Elapsed time is measured from the start time given at construction. Both outcomes send the same
 * url, page container uuid, asset id and library info.
 */
package app.action.executor;

import android.util.Log;

import app.flow2.ImageCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssetLoadCallback implements ImageCallbacks.TextCallback {

    public final String assetId;
    public final String assetUrl;
    public final ViewActionApplier context;
    public final long startTime;

    @Override // TextCallback
    public void onFailure(String reason) {
        JSONObject errorPayload = new JSONObject();
        try {
            // If put throws, the error is only logged and the failure is still reported below,
            // with an empty payload.
            errorPayload.put("error_reason", reason);
        } catch (JSONException e) {
            Log.e("SolleVik", "onLoadFailed", e);
        }
        // The duration is now minus startTime. For example, a load started at 5000 that fails at
        // 5320 reports 320.
        context.performanceTracker.onDistantAssetLoadingFailed(assetUrl, context.pageContainerUuid, assetId, errorPayload, context.timeManager.now() - startTime, context.libraryInfo);
    }

    @Override // TextCallback
    public void onSuccess() {
        context.performanceTracker.onDistantAssetLoadingSucceeded(assetUrl, context.pageContainerUuid, assetId, context.timeManager.now() - startTime, context.libraryInfo);
    }

    public AssetLoadCallback(ViewActionApplier viewActionApplier, String assetUrl, String assetId, long startTime) {
        this.context = viewActionApplier;
        this.assetUrl = assetUrl;
        this.assetId = assetId;
        this.startTime = startTime;
    }
}
