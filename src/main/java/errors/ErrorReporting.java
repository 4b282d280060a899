package errors;

import app.log.Logger2;

/**
 * Holds the logger that reports the app's errors; MetronomeApp sets it first thing at start.
 */
public final class ErrorReporting {
    public static Logger2 logger;

    private ErrorReporting() {
    }
}
