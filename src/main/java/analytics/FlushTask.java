/*
 * Sends everything queued once connectivity is up. It loads the repository, copies the stored
 * events, clears and saves the empty list, appends the dispatcher's in-memory batch after them and
 * clears that too, then wraps the serialized array as {"events":[...]} and posts it to the
 * client's url. When offline it does nothing, and both queues stay for a later run.
 */
package analytics;

import java.util.ArrayList;

import org.json.JSONException;

import logging.Logger2;

public final class FlushTask implements Runnable {

    public final EventDispatcher tracker;

    public FlushTask(EventDispatcher tracker) {
        super();
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        boolean connected = ((NetworkStatusChecker) tracker.connectionChecker).isOnline();
        if (connected) {
            ((SharedPrefsEventRepository) tracker.repository).load();
            ArrayList events = new ArrayList(((SharedPrefsEventRepository) 
                    tracker.repository).events);
            ((SharedPrefsEventRepository) tracker.repository).load();
            ((SharedPrefsEventRepository) tracker.repository).events.clear();
            ((SharedPrefsEventRepository) tracker.repository).save();
            events.addAll(tracker.batch);
            tracker.batch.clear();

            EventApiClient client = (EventApiClient) tracker.apiClient;
            String serializedJsonData = null;
            try {
                String innerSerialized = AnalyticsEvent.serializeEvents(events);
                String wrapper = "{\"events\":" + innerSerialized + "}";
                serializedJsonData = wrapper;
                client.send(client.url, serializedJsonData);
            } catch (JSONException e) {
                Logger2.e(
                        "EventApiOkHttp", "Events to sent conversion to JSON failed", e);
            }
        }

    }
}
