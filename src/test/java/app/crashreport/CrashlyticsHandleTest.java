/*
 * Checks the crash-report setup run by MetronomeApp at start and the way log lines and errors are
 * recorded. The first test reads the user id set from the installation id, then stores a
 * 1500-character id and runs onCreate again to show it is cut to 1024 characters. The others log a
 * line and record an exception, or plant stored events that cannot be parsed, then read the
 * recorded lines and non-fatal errors. One local server is started for the whole class, since the
 * app's start needs it.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import analytics.EventDispatcher;

import com.ralvalor.android.apps.metronome.app.MetronomeApp;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicMarkableReference;

import k6.o_2;

import localserver.LocalServer;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsHandleTest {

    /**
     * Started once for the class, before Robolectric creates the application for any test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void theStartSetsTheInstallationIdAsUserIdCappedAt1024Characters() {
        // Robolectric has already run the app's onCreate, so the user id is set before the test
        // reads it.
        MetronomeApp app = (MetronomeApp) RuntimeEnvironment.getApplication();
        AtomicMarkableReference<String> userId = CrashlyticsHandle.getInstance().controller.g.userMetadata.userId;
        // With a normal id the user id equals the installation id in full.
        assertEquals(app.baseConfig.installationId, userId.getReference());

        String longId = "x".repeat(1500);
        // commit writes synchronously, so the new id is stored before onCreate reads it.
        app.getSharedPreferences("installation_id", Context.MODE_PRIVATE).edit().putString("INSTALLATION_ID_KEY", longId).commit();
        app.onCreate();
        // Only the first 1024 of the 1500 characters are kept as the user id.
        assertEquals(longId.substring(0, 1024), userId.getReference());
    }

    @Test
    public void logLinesAndErrorsAreRecordedWithTheCallingThread() throws Exception {
        CrashlyticsHandle crashlytics = CrashlyticsHandle.getInstance();
        IllegalStateException error = new IllegalStateException("purchase failed");

        crashlytics.log("billing connected");
        // Called on the test thread, which is the thread the record must name.
        crashlytics.recordException(error);
        o_2 controller = crashlytics.controller.g;
        controller.e.b(() -> { }).get();

        String line = controller.logLines.get(controller.logLines.size() - 1);
        // A line is a non-negative number, a space, then the message, so splitting on spaces gives
        // the number first.
        assertTrue(line.endsWith(" billing connected") && Long.parseLong(line.split(" ")[0]) >= 0);
        o_2.NonFatal recorded = controller.nonFatals.get(controller.nonFatals.size() - 1);
        assertSame(error, recorded.throwable);
        // The recorded thread is the caller's thread, not the one that stored the record.
        assertEquals(Thread.currentThread(), recorded.thread);
    }

    @Test
    public void storedEventsThatFailToLoadAreLoggedAndRecordedAsAnError() throws Exception {
        MetronomeApp app = (MetronomeApp) RuntimeEnvironment.getApplication();
        // Stored text that is not valid JSON makes the event load fail when the kit starts.
        app.getSharedPreferences("mwm_publishing_sdk_event", Context.MODE_PRIVATE).edit().putString("events", "{corrupt").commit();
        // The start's events are flushed after 1.5 s on the event kit's thread, the stored ones loaded first.
        EventDispatcher events = (EventDispatcher) app.reviewManager.analytics.eventSink;
        shadowOf(events.scheduler.handler.getLooper()).idleFor(Duration.ofMillis(1500));

        o_2 controller = CrashlyticsHandle.getInstance().controller.g;
        controller.e.b(() -> { }).get();
        // The load failure is logged with error level and the EventRepositoryImpl tag before its
        // message.
        assertTrue(controller.logLines.stream().anyMatch(line -> line.endsWith(" E/EventRepositoryImpl: Events load from repository failed")));
        // The failed parse is also recorded as a non-fatal error, with the JSONException kept as
        // its throwable.
        assertTrue(controller.nonFatals.stream().anyMatch(error -> error.throwable instanceof JSONException));
    }
}
