/*
 * Logger2 implementation whose methods all do nothing. It can be passed wherever a Logger2 is
 * required but no output should be produced.
 */
package app.log;

import androidx.annotation.NonNull;

public final class NoOpLogger implements Logger2 {

    @Override
    public void error(@NonNull String tag, @NonNull String message) {
        // Empty
    }

    @Override
    public void errorWithThrowable(
            @NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        // Empty
    }

    @Override
    public void debug(@NonNull String tag, @NonNull String message) {
        // Empty
    }

    @Override
    public void warnInvalidExtra() {
        // Empty
    }

}
