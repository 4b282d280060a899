/*
 * Holds one analytics event as three typed property maps (string, boolean, long) and converts
 * lists of events to and from a JSON array string. The constructor copies the given maps and
 * rejects an event that lacks any required key, so every event made here, by parseEvents or from a
 * builder's maps, carries all of those keys. parseEvents sorts each JSON object's values into the
 * maps by runtime type. serializeEvents writes the maps back out as one object per event.
 */
package analytics;

import ads.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsEvent {

    /**
     * A mutable accumulator filled by EventPropertyContributor implementations. Only strings have
     * a helper; long and boolean values go straight into their maps, as EventIndexContributor
     * does.
     */
    public static final class EventBuilder {
        public final HashMap stringProps = new HashMap();

        public final HashMap booleanProps = new HashMap();

        public final HashMap longProps = new HashMap();

        public EventBuilder() {
        }

        public final AnalyticsEvent.EventBuilder put(String name, String value) {
            this.stringProps.put(name, value);
            return this;
        }

    }

    public AnalyticsEvent(Map<String, String> stringProps, Map<String, Boolean> boolProps, Map<String, Long> longProps) {
        // The copies keep later changes to the caller's maps from altering the event or slipping
        // past the check below.
        this.stringProps = new HashMap(stringProps);
        this.booleanProps = new HashMap(boolProps);
        this.longProps = new HashMap(longProps);
        // A key counts as present if it is in any of the three maps, whatever its type. For
        // example, an event whose "online" flag sits in booleanProps passes, while one lacking
        // "vendor_id" everywhere throws IllegalStateException naming that key.
        for (String key : (HashSet<String>) requiredKeys) {
            if (!this.stringProps.containsKey(key) && !this.booleanProps.containsKey(key) && !this.longProps.containsKey(key)) {
                throw new IllegalStateException(StringUtils.concat("Required key missing: ", key));
            }
        }
    }

    public static final HashSet requiredKeys;

    static {
        HashSet hashSet = new HashSet();

        hashSet.add("installation_id");
        hashSet.add("event_type");
        hashSet.add("value");
        hashSet.add("local_ts_millis");
        hashSet.add("local_event_index");
        hashSet.add("online");
        hashSet.add("vendor_id");
        hashSet.add("apps_flyer_id");
        requiredKeys = hashSet;
    }


    public final HashMap stringProps;

    /**
     * Throws JSONException if the text is not an array or an element is not an object. Throws
     * IllegalStateException, from the constructor, if an element lacks a required key.
     */
    public static List<AnalyticsEvent> parseEvents(String data) throws JSONException {
        JSONArray jsonArray = new JSONArray(data);
        ArrayList list = new ArrayList(jsonArray.length());

        int i = 0;

        for (int length = jsonArray.length(); i < length; ++i) {
            JSONObject e = jsonArray.getJSONObject(i);
            HashMap hashMap1 = new HashMap();
            HashMap stringProps = new HashMap();
            HashMap boolProps = new HashMap();
            HashMap longProps = new HashMap();
            Iterator it = e.keys();

            while (it.hasNext()) {
                String str = (String) it.next();
                hashMap1.put(str, e.get(str));
            }

            // Records without an index get -1, so they still pass the required-key check. Any
            // other missing required key still fails.
            if (!hashMap1.containsKey("local_event_index")) {
                hashMap1.put("local_event_index", -1L);
            }

            Iterator iterator;
            for (iterator = hashMap1.keySet().iterator(); iterator.hasNext();
                 ) {
                String str = (String) iterator.next();
                Object val = hashMap1.get(str);
                // Values of other types, such as nested objects, arrays, doubles or JSON null,
                // match no branch and are dropped.
                if (val instanceof String) {
                    stringProps.put(str, val);
                } else if (val instanceof Boolean) {

                    boolProps.put(str, val);

                } else if (val instanceof Long) {

                    longProps.put(str, val);

                } else if (val instanceof Integer) {
                    val = Long.valueOf((long) (int) val);
                    longProps.put(str, val);

                }
            }
            AnalyticsEvent localAnalyticsEvent = new AnalyticsEvent(stringProps, boolProps, longProps);

            list.add(localAnalyticsEvent);

        }
        return list;
    }

    /**
     * Each event becomes one JSON object made from its three maps, and the objects are joined
     * inside brackets; an empty list gives "[]". If a key sits in more than one map, the later map
     * (boolean, then long) wins, because JSONObject.put replaces the earlier value.
     */
    public static String serializeEvents(List<AnalyticsEvent> events) throws JSONException {
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("[");
        int i = 0;

        for (int count = events.size(); i < count; ++i) {
            AnalyticsEvent localAnalyticsEvent = (AnalyticsEvent) events.get(i);
            JSONObject obj = new JSONObject();
            Iterator it = localAnalyticsEvent.stringProps.keySet().iterator();

            String key;

            while (it.hasNext()) {
                key = (String) it.next();
                Object val = localAnalyticsEvent.stringProps.get(key);
                obj.put(key, val);
            }

            it = localAnalyticsEvent.booleanProps.keySet().iterator();

            while (it.hasNext()) {
                key = (String) it.next();
                Object val = localAnalyticsEvent.booleanProps.get(key);
                obj.put(key, (Boolean) val);
            }

            it = localAnalyticsEvent.longProps.keySet().iterator();

            while (it.hasNext()) {
                key = (String) it.next();
                Object val = localAnalyticsEvent.longProps.get(key);
                obj.put(key, (Long) val);
            }

            stringBuilder1.append(obj.toString());
            // The comma goes only between elements, never after the last one.
            if (i < count - 1) {
                stringBuilder1.append(',');
            }
        }

        stringBuilder1.append(']');
        return stringBuilder1.toString();
    }

    public final HashMap booleanProps;
    public final HashMap longProps;
}
