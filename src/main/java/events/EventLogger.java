/*
 * Builds one JSON envelope per event and hands it to the event sink. Each public method fills in
 * its own details, and send wraps them with the manifest's app version, SDK version and
 * installation id, the attempt id, a format version of 1 and the device clock in milliseconds. A
 * JSONException is logged and the event is dropped, so no method throws it.
 */
package events;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.perf.upload.EventSink;
import manifest.AppManifest;

/**
 * Sends the perf events of the dynamic configuration synchronization attempts: started, each
 * failure event, succeeded. The attempt id ties them together.
 */
public final class EventLogger {

    public final AppManifest appManifest;
    public final EventSink eventSender;

    public EventLogger(AppManifest appManifest, EventSink eventSender) {
        this.appManifest = appManifest;
        this.eventSender = eventSender;
    }

    public void startAttempt(String loadAttemptId) {
        // The start event has no details, so its details field holds the text of an empty object.
        send(loadAttemptId, "dynamic_configuration_loading_started", new JSONObject());
    }

    public void logEvent(String loadAttemptId, String event, String error, long elapsedTimeMs) {
        try {
            JSONObject details = new JSONObject();
            details.put("event", event);
            details.put("error_", error);
            details.put("elapsed_time", elapsedTimeMs);
            send(loadAttemptId, "dynamic_configuration_loading_failed", details);
        } catch (JSONException e) {
            Log.e("DynamicConfigurationPerf", "Send synchronization event failed", e);
        }
    }

    public void logSuccess(String loadAttemptId, String dynamicConfigurationId, long elapsedTimeMs) {
        try {
            JSONObject details = new JSONObject();
            details.put("dynamic_configuration_id", dynamicConfigurationId);
            details.put("elapsed_time", elapsedTimeMs);
            send(loadAttemptId, "dynamic_configuration_loading_succeeded", details);
        } catch (JSONException e) {
            Log.e("DynamicConfigurationPerf", "Send synchronization success failed", e);
        }
    }

    private void send(String loadAttemptId, String eventType, JSONObject details) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventType);
            // The details go in as a string, not as a nested object, so a reader must parse that
            // field a second time.
            event.put("details", details.toString());
            event.put("application_version", appManifest.appVersionName);
            event.put("ds_sdk_version", appManifest.dsSdkVersion);
            event.put("installation_id", appManifest.installationId);
            event.put("attempt_id", loadAttemptId);
            event.put("format_version", 1);
            event.put("local_time", System.currentTimeMillis());
            eventSender.accept(event);
        } catch (JSONException e) {
            Log.e("DynamicConfigurationPerf", "Send " + eventType + " failed", e);
        }
    }
}
