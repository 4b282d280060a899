/*
 * Stand-in for Facebook's AppEventsLogger (the Facebook SDK is not served here), under the name
 * the code calls: newLogger(application) and logEvent(name, parameters). It keeps the logged
 * events in memory and in Logcat instead of sending them to Facebook.
 */
package appevents;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventLogger {
    /** An app event as logged: its name and parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle parameters;

        LoggedEvent(String name, Bundle parameters) {
            this.name = name;
            this.parameters = parameters;
        }
    }

    /** Every event logged in this process, oldest first. */
    public static final List<LoggedEvent> loggedEvents = new CopyOnWriteArrayList<>();

    private final String packageName;

    private EventLogger(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Takes an Application, where AppEventsLogger.newLogger takes any Context.
     */
    public static EventLogger newLogger(Application application) {
        return new EventLogger(application.getPackageName());
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(new LoggedEvent(eventName, new Bundle(parameters)));
        Log.d("AppEvents", packageName + " " + eventName + " " + parameters);
    }
}
