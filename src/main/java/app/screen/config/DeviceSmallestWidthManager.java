/*
 * A single getter that returns the smallest width as a String, not a number.
 */
package app.screen.config;

public interface DeviceSmallestWidthManager {
    String getSmallestWidth();
}
