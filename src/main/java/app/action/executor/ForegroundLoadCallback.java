/*
 * Reports a remote drawable load to the view applier's performance tracker. On success it also
 * installs the drawable as the target view's foreground. Duration is measured from the start time
 * passed in.
 */
package app.action.executor;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.flow2.ImageCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForegroundLoadCallback implements ImageCallbacks.DrawableCallback {

    public final ViewActionApplier context;
    public final String assetId;
    public final String assetUrl;
    public final long startTime;
    public final View view;

    @Override // DrawableCallback
    public void onFailure(Exception e) {
        JSONObject errorPayload = new JSONObject();
        // An exception with no message yields an empty payload rather than an error_reason entry.
        if (e.getMessage() != null) {
            try {
                errorPayload.put("error_reason", e.getMessage());
            } catch (JSONException jsonException) {
                // A JSON error is only printed, and the failure is still reported below.
                jsonException.printStackTrace();
            }
        }
        // Elapsed time is now minus startTime. For example, a start at 1000 and a failure at 1400
        // report 400.
        context.performanceTracker.onDistantAssetLoadingFailed(assetUrl, context.pageContainerUuid, assetId, errorPayload, context.timeManager.now() - startTime, context.libraryInfo);
    }

    @Override // DrawableCallback
    public void onSuccess(Drawable drawable) {
        context.performanceTracker.onDistantAssetLoadingSucceeded(assetUrl, context.pageContainerUuid, assetId, context.timeManager.now() - startTime, context.libraryInfo);
        // The success event is sent before the foreground is set, so it is recorded even if
        // setting the foreground throws.
        view.setForeground(drawable);
    }

    public ForegroundLoadCallback(ViewActionApplier viewActionApplier, String assetUrl, String assetId, long startTime, View view) {
        this.context = viewActionApplier;
        this.assetUrl = assetUrl;
        this.assetId = assetId;
        this.startTime = startTime;
        this.view = view;
    }
}
