/*
 * Returns a possibly shortened stack trace; DefaultStackTrimmer caps it at 1024 frames.
 */
package app.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
