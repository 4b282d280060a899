/*
 * Posts tracking events through EventBatcher and PerfEventBuffer to a LocalServer. A
 * HandlerDispatcher runs on the Robolectric main looper, and a single-thread executor does the
 * sending. Each test ends with flush, which runs the delayed main-looper work and then waits for
 * the sender thread to finish.
 */
package app.lanvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.net.HttpJsonSender;
import app.perf.upload.PerfEventBuffer;
import app.thread.HandlerDispatcher;
import localserver.LocalServer;
import network.json.HttpEventSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetTrackingTest {
    private final HandlerDispatcher mainThread = new HandlerDispatcher(Looper.getMainLooper().getThread(), new Handler(Looper.getMainLooper()));
    /**
     * Each test instance gets a new executor. flush shuts it down, so it can take no work after
     * that.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    private void flush() throws InterruptedException {
        // Advances the paused main looper by 1500 ms of virtual time so delayed batch posts run,
        // then lets queued sends finish, waiting up to 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        sender.shutdown();
        sender.awaitTermination(10, TimeUnit.SECONDS);
    }

    @Test
    public void eventsSubmittedTogetherArePostedInOneBatchWithTheAppToken() throws Exception {
        LocalServer server = LocalServer.start();
        server.clear();
        EventBatcher batcher = new EventBatcher("token-1", false, new HttpEventSender(), mainThread, sender::execute);
        batcher.submit(new JSONObject().put("event_type", "distant_asset_start_loading"));
        // The second event comes 1000 ms of looper time after the first and still joins the same
        // POST, behind the first event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        batcher.submit(new JSONObject().put("event_type", "distant_asset_loading_succeeded"));
        flush();

        LocalServer.Request post = server.await("/event", 1).get(0);
        assertEquals(1, server.requests("/event").size());
        assertEquals("token-1", post.header("X-App-Token"));
        JSONArray events = new JSONArray(post.text());
        assertEquals(2, events.length());
        assertEquals("distant_asset_loading_succeeded", events.getJSONObject(1).getString("event_type"));
    }

    @Test
    public void aRefusedPerformanceBatchIsLoggedAndDropped() throws Exception {
        LocalServer server = LocalServer.start();
        server.handle("/event", request -> new LocalServer.Response(503, "text/plain", "busy".getBytes(StandardCharsets.UTF_8)));
        try {
            PerfEventBuffer buffer = new PerfEventBuffer("token-2", false, new HttpJsonSender(), mainThread, sender::execute);
            buffer.accept(new JSONObject().put("event_type", "iap_price_loaded"));
            flush();
        } finally {
            // Registers a 200 reply again even if the body throws, so the 503 handler isn't left
            // in place for later requests to /event.
            server.handle("/event", request -> new LocalServer.Response(200, "application/json", "{}".getBytes(StandardCharsets.UTF_8)));
        }
        // The refused batch is logged under DIST_ASSET_PERF_TRACK with the count of dropped
        // events, and the throwable carries the response code and body.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("DIST_ASSET_PERF_TRACK").get(0);
        assertEquals("PerformanceTracking failed. 1 \"event(s)\" dropped", log.msg);
        assertTrue(log.throwable.getMessage().contains("response_code: 503. response_body_string: busy"));
    }
}
