/*
 * load parses the stored value into the list at most once, guarded by loaded, after which callers
 * edit events directly and call save to write the whole list back.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import logging.Logger2;

/**
 * SharedPreferences implementation of the event repository. <br>
 * Events are kept in the application private preferences, serialized as JSON.
 */
public final class SharedPrefsEventRepository implements EventRepository {

    public final SharedPreferences prefs;
    public final ArrayList events;
    public final int maxSize;
    public boolean loaded;

    public SharedPrefsEventRepository(SharedPreferences prefs) {
        super();
        this.loaded = false;
        Objects.requireNonNull(prefs, "Object can not be null");
        this.prefs = prefs;
        // The 300 cap is enforced by EventDispatcher when it adds an event offline, not by this
        // class.
        this.maxSize = 300;
        this.events = new ArrayList();
    }

    public final void load() {
        if (loaded) {
            return;
        }
        String serializedEvents = prefs.getString("events", null);
        if (serializedEvents != null) {
            try {
                List<AnalyticsEvent> jsonEvents = AnalyticsEvent
                        .parseEvents(serializedEvents);
                events.addAll(jsonEvents);
            } catch (JSONException e) {
                Logger2.e("EventRepositoryImpl", "Events load from repository failed", e);
            }
        }
        // loaded is set even after a parse failure, so a corrupt value is not read again and the
        // next save overwrites it.
        loaded = true;
    }

    public final void save() {
        try {
            String result = AnalyticsEvent.serializeEvents(events);
            // apply writes in the background; a serialization failure is only logged and leaves
            // the stored value as it was.
            prefs.edit().putString("events", result).apply();
        } catch (JSONException e) {
            Logger2.e("EventRepositoryImpl", "Events save to repository failed", e);
        }
    }
}
