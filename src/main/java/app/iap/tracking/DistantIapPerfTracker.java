/*
 * Builds JSON analytics events for the three stages of loading in-app purchase products (started,
 * succeeded, failed) and passes each one to the EventSink. Every event gets the same common fields
 * from putCommonFields: app and SDK versions and the installation id from the AppManifest, the
 * caller's load attempt id, a format version and the clock's current time. The started and failed
 * events also read the current dynamic configuration and record its id, so a configuration must
 * already be present when they run. A JSONException is logged and that event is not sent.
 */
package app.iap.tracking;

import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import manifest.AppManifest;
import model.PageContainerModel;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import time.Clock;
import app.perf.upload.EventSink;

public final class DistantIapPerfTracker implements IapPerfTracker {

  public final AppManifest appManifest;
  public final DynamicConfigurationSynchronizer dynamicConfiguration;
  public final EventSink eventSender;
  public final Clock clock;

  public DistantIapPerfTracker(
      AppManifest appManifest,
      DynamicConfigurationSynchronizer dynamicConfigurationSynchronizationManager,
      EventSink eventSender,
      Clock clock) {
    Intrinsics.checkNotNullParameter(appManifest, "appManifest");
    Intrinsics.checkNotNullParameter(
        dynamicConfigurationSynchronizationManager, "dynamicConfigurationSynchronizationManager");
    this.appManifest = appManifest;
    this.dynamicConfiguration = dynamicConfigurationSynchronizationManager;
    this.eventSender = eventSender;
    this.clock = clock;
  }

  @Override
  public void sendLoadingStarted(String loadAttemptId, List<String> productIds) {
    JSONObject event = new JSONObject();
    try {
      // event_type is the only top-level field that tells the three stages apart.
      event.put("event_type", "distant_iap_loading_started");

      JSONObject details = new JSONObject();
      // The product id list becomes a JSON array nested inside details.
      details.put("product_ids", new JSONArray(productIds));
      PageContainerModel pageContainerModel = dynamicConfiguration.getConfiguration();
      // Throws NullPointerException when no configuration is available. That exception is not a
      // JSONException, so it escapes this method instead of being logged.
      Intrinsics.checkNotNull(pageContainerModel);
      details.put("dynamic_configuration_id", pageContainerModel.id);

      // details is stored as a serialized string rather than a nested object, so readers must
      // parse it a second time.
      event.put("details", details.toString());

      putCommonFields(event, loadAttemptId);
      eventSender.accept(event);
    } catch (JSONException e) {
      Log.e("DistantIapPerfTracking", "Send distant iap loading started: failed", e);
    }
  }

  @Override
  public void sendLoadingSucceeded(String loadAttemptId, long elapsedTimeMs) {
    Intrinsics.checkNotNullParameter(loadAttemptId, "loadAttemptId");

    JSONObject event = new JSONObject();
    try {
      event.put("event_type", "distant_iap_loading_succeeded");
      // Unlike the failed event, where elapsed_time sits inside details, the success event puts
      // elapsed_time at the top level.
      event.put("elapsed_time", elapsedTimeMs);
      putCommonFields(event, loadAttemptId);
      eventSender.accept(event);
    } catch (JSONException e) {
      Log.e("DistantIapPerfTracking", "Send distant iap loading succeeded failed", e);
    }
  }

  @Override
  public void sendLoadingFailed(String loadAttemptId, long elapsedTimeMs) {
    Intrinsics.checkNotNullParameter(loadAttemptId, "loadAttemptId");

    JSONObject event = new JSONObject();
    try {
      event.put("event_type", "distant_iap_loading_failed");

      JSONObject details = new JSONObject();
      details.put("elapsed_time", elapsedTimeMs);
      // The details object carries an error_ key holding an empty string.
      details.put("error_", "");
      PageContainerModel pageContainerModel = dynamicConfiguration.getConfiguration();
      Intrinsics.checkNotNull(pageContainerModel);
      details.put("dynamic_configuration_id", pageContainerModel.id);
      event.put("details", details.toString());

      putCommonFields(event, loadAttemptId);
      eventSender.accept(event);
    } catch (JSONException e) {
      Log.e("DistantIapPerfTracking", "Send distant iap loading failed: failed", e);
    }
  }

  /**
   * Runs after the stage-specific fields are set. JSONObject.put replaces an existing key, so
   * these common keys win over any same-named key added earlier. format_version is the constant 1
   * for all three event types.
   */
  public void putCommonFields(JSONObject event, String loadAttemptId) throws JSONException {
    event.put("application_version", appManifest.appVersionName);
    event.put("ds_sdk_version", appManifest.dsSdkVersion);
    event.put("installation_id", appManifest.installationId);
    event.put("attempt_id", loadAttemptId);
    event.put("format_version", 1);
    event.put("local_time", clock.now());
  }
}
