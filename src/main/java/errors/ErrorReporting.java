/*
 * Holds one app-wide static logger slot; the class cannot be instantiated.
 */
package errors;

import app.log.Logger2;

/**
 * Holds a logger for the app's errors; MetronomeApp installs its logger as logging.Logger2.instance.
 */
public final class ErrorReporting {
    public static Logger2 logger;

    private ErrorReporting() {
    }
}
