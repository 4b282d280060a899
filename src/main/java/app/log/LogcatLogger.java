/*
 * Logger2 implementation that forwards each call to android.util.Log at error, debug or warn
 * level, passing the tag, message and throwable through unchanged.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;

public final class LogcatLogger implements Logger2 {

    @Override
    public void error(@NonNull String tag, @NonNull String message) {
        Log.e(tag, message);
    }

    @Override
    public void errorWithThrowable(
            @NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String message) {
        Log.d(tag, message);
    }

    @Override
    public void warnInvalidExtra() {
        // Uses a fixed tag and message; nothing from the caller is included.
        Log.w("PageContainerActivity", "onCreate with invalid extra. Could be a JVM restoration");
    }
}
