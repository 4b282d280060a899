/*
 * Wires the session kit's heartbeat emitter and sender by hand under a plain Application, then
 * drives one activity's lifecycle to check the ping schedule against the local server. The
 * expected schedule is a ping when the activity comes up and another after each period. A pause
 * puts the emitter into a dying state that a resume cancels, and no more pings follow once the
 * dying delay has run out. The main looper clock is advanced with idleFor, and server.await waits
 * for the requests the sender makes.
 */
package sessions.kit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import config.BaseConfig;
import localserver.LocalServer;
import sessionsettings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatTest {

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void heartbeatsArePostedWhileInForegroundUntilTheDyingDelayEnds() throws Exception {
        LocalServer server = LocalServer.start();
        // Clearing the server's recorded requests makes the ping counts below start from zero.
        server.clear();
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig config = new BaseConfig(app, "install-7");
        ServiceLocator locator = new ServiceLocator(config, new Settings(null, 0L, 0L, 7, null));
        AndroidHeartbeatEmitter emitter = (AndroidHeartbeatEmitter) locator.emitterLazy.get();
        new ActivityTracker(app, emitter, (HeartbeatSender) locator.senderLazy.get());

        // setup() resumes the activity, which the tracker reports to the emitter, so the first
        // ping needs no clock advance.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        LocalServer.Request ping = server.await("/ping", 1).get(0);
        assertEquals("POST", ping.method);
        assertEquals("install-7", ping.header("X-Installation-Id"));
        assertEquals("metronome", ping.header("X-Server-App-Key"));
        assertEquals("metronome/" + config.appVersionName + " okhttp/4.9.3", ping.header("User-Agent"));
        assertEquals("android-2.00.01", ping.header("X-Sdk-Version"));

        idleFor(Settings.DEFAULT_PERIOD_MILLIS);
        assertEquals(2, server.await("/ping", 2).size());

        activity.pause();
        assertEquals(AndroidHeartbeatEmitter.Status.ALIVE_BUT_DYING, emitter.getStatus());
        activity.resume();
        assertEquals(AndroidHeartbeatEmitter.Status.ALIVE, emitter.getStatus());
        activity.pause();
        idleFor(Settings.DEFAULT_DYING_DELAY_MILLIS);
        assertEquals(AndroidHeartbeatEmitter.Status.DEAD, emitter.getStatus());
        List<LocalServer.Request> pings = server.await("/ping", 3);
        // Three more periods plus a short real sleep give any late ping time to arrive, and the
        // count must not grow once the emitter is DEAD.
        idleFor(3 * Settings.DEFAULT_PERIOD_MILLIS);
        Thread.sleep(300);
        assertEquals(pings.size(), server.requests("/ping").size());
    }
}
