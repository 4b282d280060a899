/*
 * Logs analytics events as a type plus a string value. logEvent hands each event to the
 * EventDispatcher's handler thread, running it inline when already on that thread and posting it
 * otherwise. The first logEvent call also starts AdvertisingIdThread, whose result comes back
 * through mainHandler and re-enters logEvent as an "advertising_id" event. The constructor adds a
 * weak reference to its lifecycle callbacks to WeakRefRegistry.
 */
package analytics;

import ads.LifecycleCallbacks;
import ads.StringUtils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/** Analytics event logger */
public final class EventLogger {
    public final Application application;

    public final LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks();

    public final EventTracker eventSink;

    public final AdvertisingIdProvider idProvider;

    public final Handler mainHandler;

    public boolean started;

    /**
     * Wraps the report kind and content in a JSON object and logs its text as an "activity_report"
     * event. A JSON error is logged and the report dropped.
     */
    public final void logActivityReport(String id, String content) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("activity_report_kind", id);
            obj.put("activity_report_content", content);
            this.logEvent("activity_report", obj.toString());
        } catch (JSONException e) {
            Log.e("EventLogger", "Error while sending activity report", e);
        }
    }

    public final void logEvent(String eventType, String eventValue) {
        // Null values are rejected before dispatch, with the event type in the message.
        checkNotNull(eventValue, "Null value for event type: " + eventType);
        EventDispatcher dispatcher = (EventDispatcher) this.eventSink;
        Objects.requireNonNull(dispatcher);
        // Running inline when already on the dispatcher's looper thread avoids an extra post and
        // keeps events from that thread in call order.
        if (dispatcher.scheduler.handler.getLooper().getThread() == Thread.currentThread()) {
            dispatcher.track(eventType, eventValue);
        } else {
            Runnable r = () -> dispatcher.track(eventType, eventValue);
            dispatcher.scheduler.handler.post(r);
        }
        ArrayList list = WeakRefRegistry.listenerRefs;
        // Makes the advertising ID lookup happen once. The later logEvent call from
        // AdvertisingIdPoster finds started already true.
        if (!started) {
            started = true;
            new AdvertisingIdThread(this).start();
        }
    }
    public EventLogger(
            Application application1,
            EventTracker eventSink,
            AdvertisingIdProvider idProvider) {
        Application application = (Application) Objects.requireNonNull(application1, "Object can not be null");

        this.application = application;
        this.eventSink = eventSink;
        this.idProvider = idProvider;

        // Bound to the main looper, so AdvertisingIdPoster runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.started = false;
        WeakReference ref = new WeakReference(this.lifecycleCallbacks);
        ArrayList list = WeakRefRegistry.listenerRefs;
        if (!list.contains(ref)) {
            list.add(ref);
        }

    }
    /**
     * Works like requireNonNull, but appends the caller's message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(StringUtils.concat("Object can not be null. ", message));
        }
    }
}
