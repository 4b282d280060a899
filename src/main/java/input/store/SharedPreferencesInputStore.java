/*
 * Saves text inputs and image URIs as two JSON objects in SharedPreferences, each mirrored by an
 * in-memory map loaded lazily on first access. Each setter loads its map, updates it, and rewrites
 * the whole JSON for that kind. It then passes the changed key to every listener. Getters only
 * read the cached map, so writes to the same preference keys from elsewhere are not seen once a
 * map is loaded.
 */
package input.store;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharedPreferencesInputStore implements InputStore {

    public final SharedPreferences prefs;
    /**
     * Held in a set, so adding the same listener twice registers it once.
     */
    public final HashSet listeners = new HashSet<>();

    public SharedPreferencesInputStore(SharedPreferences prefs) {
        this.prefs = (SharedPreferences) Objects.requireNonNull(prefs, "Object can not be null");
    }

    @Override
    public final void setImage(String key, String value) {
        // The stored entries must be in memory before the change, because the whole map is written
        // back below.
        this.loadImageMap();
        // Null means removal, so a key never holds a null value.
        if (value == null) {
            imageMap.remove(key);
        } else {
            imageMap.put(key, value);
        }

        if (imageMap == null) {
            throw new IllegalStateException("InputImageMap is not initialized");
        }
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, String> entry : ((HashMap<String, String>)imageMap).entrySet()) {
            try {
                obj.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }

        // The full map is written on each change, so the stored JSON matches memory. apply() saves
        // asynchronously.
        this.prefs.edit().putString("dynamic_screen_screen_input_manager_input_image", obj.toString()).apply();
        // Listeners run after the save is queued, on the caller's thread.
        for (Iterator i = ((Iterable) listeners).iterator(); i.hasNext(); ) {
            ((InputStore.Listener)i.next()).onImageChanged(key);
        }
    }
    /**
     * Null until the matching load method runs; after that the same map is reused for the life of
     * the object.
     */
    public HashMap imageMap = null;
    public HashMap textMap = null;

    @Override
    public final void setText(String key, String value) {
        this.loadTextMap();
        if (value == null) {
            textMap.remove(key);
        } else {
            textMap.put(key, value);
        }

        if (textMap == null) {
            throw new IllegalStateException("InputTextMap is not initialized");
        }
        JSONObject obj = new JSONObject();
        for (Object e : ((HashMap<String, String>) textMap).entrySet()) {
            try {
                obj.put(((Map.Entry<String, String>)e).getKey(), ((Map.Entry<String, String>)e).getValue());
            } catch (JSONException ignored) {
            }
        }

        this.prefs.edit().putString("dynamic_screen_screen_input_manager_input_text", obj.toString()).apply();
        for (Iterator i = ((Iterable) listeners).iterator(); i.hasNext(); ) {
            ((Listener)i.next()).onTextChanged(key);
        }
    }

    @Override
    public final String getImage(String key) {
        this.loadImageMap();
        return (String)this.imageMap.get(key);
    }

    @Override
    public final Set<String> getTextKeys() {
        this.loadTextMap();
        // Returns the map's live key set, not a copy, so it changes with later setText calls.
        return textMap.keySet();
    }

    @Override
    public final String getText(String key) {
        this.loadTextMap();
        return ((HashMap<String, String>)this.textMap).get(key);
    }

    @Override
    public final void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    /**
     * Does nothing once loaded. A missing preference parses as "{}" and gives an empty map. A
     * stored value that is not valid JSON fails before the map is created, so the field stays
     * null.
     */
    public final void loadImageMap() {
        if (this.imageMap != null) {
            return;
        }
        try {
            // Load the map from SharedPreferences, if existing
            JSONObject obj = new JSONObject(this.prefs.getString("dynamic_screen_screen_input_manager_input_image", "{}"));
            this.imageMap = new HashMap();

            for (Iterator<String> iterator = obj.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                this.imageMap.put(key, obj.getString(key));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * The same lazy load as loadImageMap, for the text preference.
     */
    public final void loadTextMap() {
        if (textMap != null) {
            return;
        }
        String json = this.prefs.getString("dynamic_screen_screen_input_manager_input_text", "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            this.textMap = new HashMap();

            for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
                String k = (String) it.next();
                this.textMap.put(k, jsonObject.getString(k));
            }
        } catch (JSONException ignored) {
        }
    }
}
