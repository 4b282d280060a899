package app.stacktrace;

/**
 * Snapshot of properties of a single {@code Throwable} and its chain of causes;
 * suppressed throwables are not kept.
 **/
public final class ThrowableSnapshot {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableSnapshot cause;

    public ThrowableSnapshot(
            Throwable throwable,
            StackTraceTrimmer trimmer
    ) {
        // Can be null when the throwable has no message.
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = trimmer.trim(throwable.getStackTrace());

        Throwable cause = throwable.getCause();
        // Recurses once per cause with the same trimmer, so the snapshot is as deep as the cause
        // chain.
        this.cause = cause != null ? new ThrowableSnapshot(cause, trimmer) : null;
    }
}
