/*
 * Single-method contract for writing one log message to some destination.
 */
package app.analytics;

public interface LogSink {
    void write(String logMessage);
}
