/*
 * Stand-in for Crashlytics' CrashlyticsController, under the name the code calls: it keeps the log
 * lines and the non-fatal exceptions recorded through its background worker e, and the user
 * metadata, in memory and in Logcat (there is no report upload here).
 */
package k6;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import crashdata.UserMetadata;

public final class o_2 {
    /** A non-fatal exception as recorded: the throwable, its thread and its wall-clock time. */
    public static final class NonFatal {
        public final Throwable throwable;
        public final Thread thread;
        public final long timestampMillis;

        NonFatal(Throwable throwable, Thread thread, long timestampMillis) {
            this.throwable = throwable;
            this.thread = thread;
            this.timestampMillis = timestampMillis;
        }
    }

    public final f_2 e = new f_2();
    public final UserMetadata userMetadata = new UserMetadata(e);
    /**
     * Grows without limit, unlike the Crashlytics log file, which is capped at 64 KB.
     */
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    public final List<NonFatal> nonFatals = new CopyOnWriteArrayList<>();

    void writeToLog(long offsetMillis, String message) {
        logLines.add(offsetMillis + " " + message);
        Log.d("FirebaseCrashlytics", message);
    }

    void writeNonFatal(long timestampMillis, Throwable throwable, Thread thread) {
        nonFatals.add(new NonFatal(throwable, thread, timestampMillis));
        Log.w("FirebaseCrashlytics", "Non-fatal exception on " + thread.getName(), throwable);
    }
}
