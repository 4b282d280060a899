/*
 * Turns each loader callback into one flat JSON analytics event and hands it to the EventSink.
 * Each handler first writes the event type, URL, page container UUID and attempt id. It then calls
 * addCommonFields to append installation, SDK, application, loader and configuration identifiers
 * plus the clock's current time. A JSONException raised while building the event is printed, and
 * the event is dropped because submit is the last step inside the try.
 */
package app.analytics.loader;

import org.json.JSONException;
import org.json.JSONObject;

import app.lanvimex.EventSink;
import app.sollevik.sync.DynamicConfigurationSynchronizer;

import model.PageContainerModel;

import time.Clock;

public final class DistantAssetEventReporter implements DistantAssetEventListener {
    public final String appVersion;
    public final EventSink eventSender;
    public final String dsSdkVersion;
    public final String installationId;
    public final DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager;
    public final Clock localTimeProvider;

    public DistantAssetEventReporter(String appVersion, EventSink eventSender, String dsSdkVersion, String installationId, DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager, Clock localTimeProvider) {
        this.appVersion = appVersion;
        this.eventSender = eventSender;
        this.dsSdkVersion = dsSdkVersion;
        this.installationId = installationId;
        this.dynamicConfigurationSynchronizationManager = dynamicConfigurationSynchronizationManager;
        this.localTimeProvider = localTimeProvider;
    }

    @Override
    public void onDistantAssetLoadingStarted(String url, String pageContainerUuid, String displayAttemptId, LoaderInfo loaderInfo) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", "distant_asset_start_loading");
            event.put("url", url);
            event.put("page_container_uuid", pageContainerUuid);
            event.put("attempt_id", displayAttemptId);
            addCommonFields(event, loaderInfo);
            this.eventSender.submit(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the fields shared by all three event types. It reads the synchronizer's current
     * configuration on every call, so each event records whichever configuration is loaded at that
     * moment.
     */
    public void addCommonFields(JSONObject event, LoaderInfo loaderInfo) throws JSONException {
        String configurationId = null;
        event.put("installation_id", this.installationId);
        event.put("ds_sdk_version", this.dsSdkVersion);
        event.put("format_version", 3);
        event.put("application_version", this.appVersion);
        event.put("loader_implementation_name", loaderInfo.name);
        event.put("loader_implementation_version", loaderInfo.version);
        PageContainerModel configuration = this.dynamicConfigurationSynchronizationManager.getConfiguration();
        if (configuration != null) {
            configurationId = configuration.id;
        }
        // With no configuration loaded, configurationId stays null, and org.json's put with a null
        // value removes the key, so the event then has no dynamic_configuration_id field.
        event.put("dynamic_configuration_id", configurationId);
        // local_time is read while the event is built, so it reflects reporting time, while
        // durations travel separately in details.
        event.put("local_time", this.localTimeProvider.now());
    }

    @Override
    public void onDistantAssetLoadingSucceeded(String url, String pageContainerUuid, String displayAttemptId, long elapsedTime, LoaderInfo loaderInfo) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", "distant_asset_loading_succeeded");
            event.put("url", url);
            event.put("page_container_uuid", pageContainerUuid);
            event.put("attempt_id", displayAttemptId);
            JSONObject details = new JSONObject();
            details.put("elapsed_time", elapsedTime);
            // details is stored as a JSON string, not a nested object; for example, an elapsedTime
            // of 250 yields the value {"elapsed_time":250}.
            event.put("details", details.toString());
            addCommonFields(event, loaderInfo);
            this.eventSender.submit(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDistantAssetLoadingFailed(String url, String pageContainerUuid, String displayAttemptId, JSONObject details, long elapsedTime, LoaderInfo loaderInfo) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", "distant_asset_loading_failed");
            event.put("url", url);
            event.put("page_container_uuid", pageContainerUuid);
            event.put("attempt_id", displayAttemptId);
            // elapsed_time is written into the caller's own details object, so the caller sees
            // that key added after this call. The merged object is then stored as a string, as in
            // the success event.
            details.put("elapsed_time", elapsedTime);
            event.put("details", details.toString());
            addCommonFields(event, loaderInfo);
            this.eventSender.submit(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
