/*
 * Builds analytics events and either parks them in a bounded offline queue or batches them for
 * sending. track gathers the installation key, event type and value, local time, an online flag, a
 * JSON array of store and mobile-services settings and the OS level, then lets every registered
 * contributor add properties before the builder becomes an AnalyticsEvent. Offline, the event goes
 * to the preference-backed repository. Online, it joins the in-memory batch, and the single
 * FlushTask is rescheduled on the scheduler's handler or run at once once the batch is large or
 * old enough.
 */
package analytics;

import android.os.Build;
import android.os.SystemClock;

import ads.StoreNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking receiver
 */
public final class EventDispatcher implements EventTracker {

    public final EventApi apiClient;
    public final EventRepository repository;
    public final TaskScheduler scheduler;
    public final OnlineChecker connectionChecker;
    /**
     * Property contributors, guarded by synchronizing on the list itself; addListener skips any
     * listener already present by equals.
     */
    public final ArrayList listeners;
    /**
     * Events waiting for the next flush while online; FlushTask drains and clears it.
     */
    public final ArrayList batch;
    /**
     * One shared task instance, so removeCallbacks can cancel the pending delayed run before a new
     * one is posted.
     */
    public final FlushTask flushTask;
    /**
     * elapsedRealtime of the first event in the current batch, used to cap how long a batch may
     * wait.
     */
    public long batchStartMillis;

    public EventDispatcher(
            EventApi apiClient,
            EventRepository repository,
            TaskScheduler scheduler,
            OnlineChecker connectionChecker)
    {
        super();
        listeners = new ArrayList();
        batch = new ArrayList();
        batchStartMillis = 0L;
        flushTask = new FlushTask(this);
        this.apiClient = apiClient;
        this.repository = repository;
        this.scheduler = scheduler;
        this.connectionChecker = connectionChecker;
    }

    public final void addListener(EventPropertyContributor listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            } else {
                listeners.add(listener);
            }
        }
    }

    public final void track(String eventKey, String eventValue) {
        // connectionChecker is cast to NetworkStatusChecker throughout, so any other OnlineChecker
        // type fails here with ClassCastException.
        String appKey = ((NetworkStatusChecker) connectionChecker).listener.config.appKey;
        long localTs = System.currentTimeMillis();
        boolean isOnline = ((NetworkStatusChecker) connectionChecker).isOnline();
        final Map prepareConfigsOutput = new HashMap();
        String appVersion = "huawei";
        // The store code must be 1 (Google) or 2 (Huawei). Any other value throws IllegalStateException naming
        // the store.
        switch (((NetworkStatusChecker) connectionChecker).listener.config.appVersionCode - 1) {
            case 0: //Google
                appVersion = "google";
                break;
            case 1:
                appVersion = "huawei";
                break;
            default:
                String exc_msg = "Unexpected value: " + StoreNames.nameOf(
                        ((NetworkStatusChecker) connectionChecker).listener.config.appVersionCode);
                throw new IllegalStateException(exc_msg);
        }
        prepareConfigsOutput.put("store_distribution", appVersion);
        String mobileType = "google";
        // Only services code 2 gives "huawei"; every other value reports "google".
        if (((NetworkStatusChecker) connectionChecker).listener.config.appConfig.mobileServices == 2) {
            mobileType = "huawei";
        }
        prepareConfigsOutput.put("mobile_services", mobileType);
        final AnalyticsEvent.EventBuilder builder = new AnalyticsEvent.EventBuilder();
        builder.put("installation_id", appKey);
        builder.put("event_type", eventKey);
        builder.put("value", eventValue);
        builder.longProps.put("local_ts_millis", localTs);
        builder.booleanProps.put("online", isOnline);

        // Each map entry becomes {"key":...,"value":...}; order follows HashMap iteration, and an
        // entry whose put throws JSONException is dropped silently.
        final JSONArray configs = new JSONArray();
        Set summary = prepareConfigsOutput.keySet();
        Iterator iterator = summary.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            try {
                JSONObject object = new JSONObject();
                object.put("key", key);
                object.put("value", prepareConfigsOutput.get(key));
                configs.put(object);
            }
            catch (JSONException e) {}
        }
        String jsonData = configs.toString();
        builder.put("configs", jsonData);
        builder.put("os_version", String.valueOf(Build.VERSION.SDK_INT));

        // Contributors run in registration order while holding the lock, so addListener calls from
        // other threads wait until this loop ends.
        synchronized (listeners) {
            Iterator listenerIterator = listeners.iterator();
            while (listenerIterator.hasNext()) {
                EventPropertyContributor el = (EventPropertyContributor) listenerIterator.next();
                el.addProperties(builder);
            }
        }

        EventRepository repo = null;
        AnalyticsEvent event = new AnalyticsEvent(
                builder.stringProps, builder.booleanProps, builder.longProps);

        // Connectivity is queried again here, so the stored "online" property and the routing
        // choice can disagree if the network changes in between.
        if (!((NetworkStatusChecker) connectionChecker).isOnline()) {
            repo = repository;
            ((SharedPrefsEventRepository) repo).load();
            int size = ((SharedPrefsEventRepository) repo).events.size();
            int maxSize = ((SharedPrefsEventRepository) repo).maxSize;
            // At capacity the oldest event is dropped first; with maxSize 300 and 300 stored, the
            // list stays at 300.
            if (size >= maxSize) {
                ((SharedPrefsEventRepository) repo).events.remove(0);
            }
            ((SharedPrefsEventRepository) repo).events.add(event);
            ((SharedPrefsEventRepository) repo).save();
            return;
        } else {
            long currentTimeMillis = SystemClock.elapsedRealtime();
            // An empty batch means this event opens a new three-second window.
            if (batch.size() == 0) {
                batchStartMillis = currentTimeMillis;
            }
            batch.add(event);

            TaskScheduler currentScheduler = scheduler;
            FlushTask pendingTask = flushTask;
            currentScheduler.handler.removeCallbacks(pendingTask);

            long batchDuration = currentTimeMillis - batchStartMillis;
            boolean batchTooLong = batchDuration >= 3000L;
            boolean batchTooBig = batch.size() >= 20;

            if (!batchTooBig && !batchTooLong) {
                // Example: first event at t=0 waits min(1500, 3000) = 1500 ms; an event at t=2000
                // waits min(1500, 1000) = 1000 ms, so a flush never lands later than 3000 ms after
                // the batch began.
                long scheduledDelay = Math.min(1500L, 3000L - batchDuration);
                scheduler.handler.postDelayed(flushTask, scheduledDelay);
            } else {
                // With 20 events or a batch at least 3000 ms old, the flush runs synchronously on
                // the caller's thread instead of the handler thread.
                flushTask.run();
            }
        }
    }

    public interface OnlineChecker {}
}
