/*
 * Checks the event kit end to end against a local HTTP server: events are batched, flushed after a
 * delay on the kit's thread and posted with fixed headers. Each test builds a fresh kit with
 * startKit, logs events, then advances the scheduler's looper by 1.5 seconds so the batch is sent,
 * and reads the request the server got. The second test turns the network off and on through
 * Robolectric's connectivity shadow. While offline, events are kept in shared preferences and are
 * sent ahead of newer ones once the network is back.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.time.Duration;

import config.BaseConfig;
import localserver.LocalServer;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventKitTest {

    private EventKitInitializer startKit(LocalServer server) {
        // Clearing first means await only sees requests made by this test, not ones left by an
        // earlier test.
        server.clear();
        Application app = RuntimeEnvironment.getApplication();
        // "install-1" becomes the installation id that every posted event carries.
        return new EventKitInitializer(new EventConfig(new BaseConfig(app, "install-1"), new OkHttpClient()));
    }

    @Test
    public void loggedEventsAreBatchedAndPostedWithTheKitHeaders() throws Exception {
        LocalServer server = LocalServer.start();
        EventKitInitializer kit = startKit(server);
        kit.reporter.logEvent("application_start", "");
        kit.reporter.logEvent("play", "{\"bpm\":120}");

        // Nothing is posted until the looper is advanced past the 1.5 s flush delay; without this,
        // await gets no request.
        shadowOf(kit.tracker.scheduler.handler.getLooper()).idleFor(Duration.ofMillis(1500));
        // Both logged events arrive in this single request, which is why one request is awaited
        // and the batch holds two.
        LocalServer.Request request = server.await("/ev", 1).get(0);
        assertEquals("POST", request.method);
        assertEquals("application/json; charset=utf-8", request.header("Content-Type"));
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The user agent is the package name, then "/metronome", then the HTTP client's own token.
        assertEquals(packageName + "/metronome okhttp/4.10.0", request.header("User-Agent"));
        assertEquals(packageName, request.header("X-App-Id"));
        assertEquals("3.00.02", request.header("X-Sdk-Version"));
        assertEquals("prod", request.header("X-Env"));

        JSONArray events = new JSONObject(request.text()).getJSONArray("events");
        assertEquals(2, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("application_start", first.getString("event_type"));
        assertEquals("install-1", first.getString("installation_id"));
        assertEquals("{\"bpm\":120}", events.getJSONObject(1).getString("value"));
        // Events are numbered in order of logging: the second index is the first plus one.
        assertEquals(first.getLong("local_event_index") + 1, events.getJSONObject(1).getLong("local_event_index"));
        // Each event carries the app config as a JSON string; here the distribution entry must say
        // google.
        assertTrue(first.getString("configs").contains("\"store_distribution\",\"value\":\"google\""));
        assertTrue(first.has("apps_flyer_id") && first.has("vendor_id") && first.getBoolean("online"));
    }

    @Test
    public void offlineEventsAreKeptAndSentFirstOnceOnline() throws Exception {
        LocalServer server = LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored after going offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the kit treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EventKitInitializer kit = startKit(server);
        EventDispatcher dispatcher = kit.tracker;
        dispatcher.track("while_offline", "1");
        // While offline the event is written to shared preferences under "events" instead of being
        // batched.
        assertTrue(app.getSharedPreferences("mwm_publishing_sdk_event", Context.MODE_PRIVATE)
                .getString("events", "").contains("while_offline"));
        // An empty in-memory batch proves the offline event went only to storage.
        assertEquals(0, dispatcher.batch.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Tracking while online again triggers the flush that also sends the stored event.
        dispatcher.track("back_online", "2");
        shadowOf(kit.tracker.scheduler.handler.getLooper()).idleFor(Duration.ofMillis(1500));
        JSONArray events = new JSONObject(server.await("/ev", 1).get(0).text()).getJSONArray("events");
        // The stored event comes first and keeps online false, as recorded when it was tracked.
        assertEquals("while_offline", events.getJSONObject(0).getString("event_type"));
        assertEquals(false, events.getJSONObject(0).getBoolean("online"));
        assertEquals("back_online", events.getJSONObject(1).getString("event_type"));
    }
}
