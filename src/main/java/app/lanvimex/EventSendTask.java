/*
 * Sends one batch to its URL on the worker executor, with the batcher's token in an X-App-Token
 * header. If the sender throws its checked network exception, the batch is not retried. The error
 * is logged with the number of dropped events. Any other exception is not caught here and leaves
 * run.
 */
package app.lanvimex;

import android.util.Log;

import com.ralvalor.android.sdk.dynamic_screen.internal.distant_asset_performance_tracking_network.DistantAssetPerformanceTrackingNetworkException;

import org.json.JSONArray;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class EventSendTask implements Runnable {
    public final EventBatcher batcher;
    public final String url;
    public final JSONArray events;
    public final int eventCount;

    @Override
    public void run() {
        try {
            // lets the catch below name the checked exception thrown by the sender
            if (false) {
                throw (DistantAssetPerformanceTrackingNetworkException) null;
            }
            // A new single-entry header map is built for each send.
            batcher.network.send(
                url,
                MapsKt.mapOf(
                    new Pair<>("X-App-Token", batcher.token)
                ),
                events
            );
        }
        catch (DistantAssetPerformanceTrackingNetworkException exception) {
            // The count travels separately from the array so the log can report it without
            // inspecting the payload.
            int eventCount = this.eventCount;
            Log.e(
                "DIST_ASSET_PERF_TRACK",
                "DistantAssetPerformanceTracking failed. " + eventCount + " \"event(s)\" dropped",
                exception
            );
            // The method ends here with no retry or requeue, so the batch is lost.
            return;
        }
    }

    /**
     * The flush task builds a new array for every batch, so each send task has its own array.
     */
    public EventSendTask(EventBatcher batcher, String url, JSONArray events, int eventCount) {
        this.batcher = batcher;
        this.url = url;
        this.events = events;
        this.eventCount = eventCount;
    }
}
