/*
 * Contract for reading, setting and resetting the latest synchronization timestamp.
 */
package app.sync.timestamp;

public interface SyncTimestampStore {
    void setLatestTimestamp(long timestamp);

    long getLatestTimestamp();

    void resetLatestTimestamp();
}
