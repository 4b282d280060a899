/*
 * Checks that one play toggle, sent through CompositeTracker, reaches both trackers it holds: the
 * app-events logger records a content view at once, and the event kit posts an activity report
 * once its 1.5 s flush delay has passed. The report's content is checked field by field against
 * the arguments of the call.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;

import analytics.EventConfig;
import analytics.EventKitInitializer;
import appevents.EventLogger;
import config.BaseConfig;
import kotlin.collections.CollectionsKt;
import localserver.LocalServer;
import metronome.Subdivision;
import metronome.TimeSignature;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppEventTrackersTest {

    @Test
    public void playIsReportedToTheEventKitAndToTheAppEventsLogger() throws Exception {
        LocalServer server = LocalServer.start();
        // Clears requests left by earlier tests, so the awaited one belongs to this test.
        server.clear();
        Application app = RuntimeEnvironment.getApplication();
        EventKitInitializer kit = new EventKitInitializer(new EventConfig(new BaseConfig(app, "i"), new OkHttpClient()));
        // The composite passes each call to every tracker in the list, so one call feeds both
        // sinks.
        TrackingListener tracker = new CompositeTracker(CollectionsKt.listOf(
                new JsonEventTracker(kit.reporter), new FacebookTracker(app)));

        // A first argument of false is reported as turning the metronome on; 120 bpm, 3/4 time,
        // subdivision 2 and sound 1 follow.
        tracker.onPlayPauseToggled(false, 120, new TimeSignature(3, 4), Subdivision.wholeSubdivisions.get(2), 1);

        // The app-events logger is checked at once, because it records synchronously, unlike the
        // event kit.
        EventLogger.LoggedEvent appEvent = EventLogger.loggedEvents.get(EventLogger.loggedEvents.size() - 1);
        assertEquals("fb_mobile_content_view", appEvent.name);
        assertEquals("turn_metronome_on", appEvent.parameters.getString("fb_content_id"));
        // Advancing the kit's looper past the flush delay is what makes the report get posted.
        shadowOf(kit.tracker.scheduler.handler.getLooper()).idleFor(Duration.ofMillis(1500));
        JSONObject event = new JSONObject(server.await("/ev", 1).get(0).text()).getJSONArray("events").getJSONObject(0);
        assertEquals("activity_report", event.getString("event_type"));
        // The event's value is itself a JSON string, so it is parsed a second time to reach the
        // report fields.
        JSONObject report = new JSONObject(event.getString("value"));
        assertEquals("play", report.getString("activity_report_kind"));
        // Each field comes from the call above: bpm 120, time_signature [3,4] from
        // TimeSignature(3, 4), subdivision 2 and sound_index 1.
        assertEquals("{\"bpm\":120,\"time_signature\":[3,4],\"subdivision\":2,\"sound_index\":1}",
                report.getString("activity_report_content"));
    }
}
