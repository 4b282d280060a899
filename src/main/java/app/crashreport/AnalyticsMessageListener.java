/*
 * Routes analytics event bundles to one of two listeners. Each message is logged first at verbose
 * level when the log tag allows it. Events with no "name" entry are dropped after logging.
 */
package app.crashreport;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public final class AnalyticsMessageListener implements d6.a_2.b_2 {

    public i6.b_2 fallbackListener;
    public i6.b_2 primaryListener;

    public final void a(int message, Bundle bundle) {
        String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(message), bundle);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null);
        }
        String string = bundle.getString("name");
        if (string != null) {
            Bundle bundle2 = bundle.getBundle("params");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            // Events whose params hold "_o" equal to "clx" go to primaryListener. All others go to
            // fallbackListener, including events with no params bundle.
            i6.b_2 listener = "clx".equals(bundle2.getString("_o")) ? primaryListener : fallbackListener;
            if (listener != null) {
                listener.c(string, bundle2);
            }

        }
    }

}
