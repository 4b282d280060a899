package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import k6.o_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashlyticsHandleTest {

    @Test
    public void logLinesAndErrorsAreRecordedWithTheCallingThread() throws Exception {
        CrashlyticsHandle crashlytics = CrashlyticsHandle.getInstance();
        assertSame(crashlytics, CrashlyticsHandle.getInstance());
        IllegalStateException error = new IllegalStateException("purchase failed");

        crashlytics.log("billing connected");
        crashlytics.recordException(error);
        o_2 controller = crashlytics.controller.g;
        controller.e.b(() -> { }).get();

        String line = controller.logLines.get(controller.logLines.size() - 1);
        assertTrue(line.endsWith(" billing connected") && Long.parseLong(line.split(" ")[0]) >= 0);
        o_2.NonFatal recorded = controller.nonFatals.get(controller.nonFatals.size() - 1);
        assertSame(error, recorded.throwable);
        assertEquals(Thread.currentThread(), recorded.thread);
    }
}
