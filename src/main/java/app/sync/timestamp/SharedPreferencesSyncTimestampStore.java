/*
 * Keeps the latest synchronization timestamp in memory, backed by one SharedPreferences long; -1
 * means none is known.
 */
package app.sync.timestamp;

import android.content.SharedPreferences;

public final class SharedPreferencesSyncTimestampStore implements SyncTimestampStore {
    public long latestTimestamp;
    public boolean loaded;
    public final SharedPreferences preferences;

    public SharedPreferencesSyncTimestampStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.latestTimestamp = -1;
    }

    @Override
    public void setLatestTimestamp(long timestamp) {
        // Loading before assigning keeps a later first read from overwriting the new value with
        // the stored one.
        ensureLoaded();
        this.latestTimestamp = timestamp;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        this.preferences.edit().putLong("key.key_latest_synchronization_triggered_timestamp", this.latestTimestamp).apply();
    }

    @Override
    public long getLatestTimestamp() {
        ensureLoaded();
        return this.latestTimestamp;
    }

    @Override
    public void resetLatestTimestamp() {
        // Skips loading; the -1 written here is what a first later read finds.
        this.latestTimestamp = -1;
        this.preferences.edit().putLong("key.key_latest_synchronization_triggered_timestamp", this.latestTimestamp).apply();
    }

    // Reads the stored timestamp once, on first access.
    public void ensureLoaded() {
        if (!this.loaded) {
            this.loaded = true;
            this.latestTimestamp = this.preferences.getLong("key.key_latest_synchronization_triggered_timestamp", this.latestTimestamp);
        }
    }
}
