/*
 * Holds a preferences handle and a long index read at construction from key "ic", defaulting to 0;
 * null preferences are rejected.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.Objects;

/**
 * Index store
 */
public final class EventIndexStore implements IndexStore {

    public final SharedPreferences prefs;
    public long index;

    public EventIndexStore(SharedPreferences prefs) {
        super();
        Objects.requireNonNull(prefs, "Object can not be null");
        this.prefs = prefs;
        this.index = prefs.getLong("ic", 0L);
    }
}
