/*
 * Logging contract for errors, debug messages and one fixed warning. LogcatLogger writes to
 * Logcat, while NoOpLogger discards every call.
 */
package app.log;

import androidx.annotation.NonNull;

public interface Logger2 {

    /**
     * Log errors
     */
    void error(@NonNull String tag, @NonNull String message);

    void errorWithThrowable(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    /**
     * Log debug messages
     */
    void debug(@NonNull String tag, @NonNull String message);

    void warnInvalidExtra();
}
