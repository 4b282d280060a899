/*
 * Routes every static helper to whatever logger instance holds at call time, so replacing the
 * field redirects all later calls at once. Only e carries a throwable, and the five non-error
 * helpers all make the same debug call.
 */
package logging;

import app.log.LogcatLogger;

/**
 * Static logging helpers over the installed logger, instance: a LogcatLogger until MetronomeApp
 * installs its ErrorLogger at start. Errors go to its error call, every other level to its debug.
 */
public final class Logger2 {
    /**
     * Public and mutable: it is read afresh on every call and never cached, so a replacement takes
     * effect for every caller.
     */
    public static app.log.Logger2 instance = new LogcatLogger();

    private Logger2() {
    }

    public static void log(String tag, String message) {
        instance.debug(tag, message);
    }

    public static void d(String tag, String message) {
        instance.debug(tag, message);
    }

    public static void debug(String tag, String message) {
        instance.debug(tag, message);
    }

    public static void info(String tag, String message) {
        instance.debug(tag, message);
    }

    public static void warn(String tag, String message) {
        instance.debug(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        instance.errorWithThrowable(tag, message, throwable);
    }
}
