/*
 * Runnable that posts one batch of events as a JSON array to a URL. It sends the owning buffer's
 * app token in an X-App-Token header. On RequestException the batch is only logged as dropped,
 * with eventCount in the message, and is not retried.
 */
package app.perf.upload;

import android.util.Log;

import app.net.JsonPostSender;
import app.net.RequestException;

import org.json.JSONArray;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Task to upload perf events
 */
public final class PerfUploadTask implements Runnable {
    public final PerfEventBuffer owner;
    public final String url;
    public final JSONArray jsonArray;
    public final int eventCount;
    public PerfUploadTask(PerfEventBuffer owner, String url, JSONArray jsonArray, int eventCount) {
        this.owner = owner;
        this.url = url;
        this.jsonArray = jsonArray;
        this.eventCount = eventCount;
    }

    @Override
    public final void run() {
        PerfEventBuffer owner = this.owner;
        String url = this.url;
        JSONArray jsonArray = this.jsonArray;
        int eventCount = this.eventCount;
        try {
            // postJson declares no checked exception; this lets RequestException be caught here
            if (false) {
                throw (RequestException) null;
            }
            JsonPostSender httpClient = owner.httpClient;
            String appToken = owner.appToken;
            // The header map holds the single X-App-Token entry, built fresh on each run from the
            // owner's current appToken.
            httpClient.postJson(url, MapsKt.mapOf(new Pair<>("X-App-Token", appToken)), jsonArray);
        } catch (RequestException e) {
            // With eventCount 3, this logs: PerformanceTracking failed. 3 "event(s)" dropped.
            // Exceptions other than RequestException are not caught here.
            Log.e("DIST_ASSET_PERF_TRACK", "PerformanceTracking failed. " + eventCount + " \"event(s)\" dropped", e);
        }
    }
}
