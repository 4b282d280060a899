/*
 * Contributes an extra analytics property, gated on the global app config. When its version is
 * exactly 3, events get a JSON text tagging them with that version; with any other version they
 * pass through unchanged.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsEvent;
import analytics.EventPropertyContributor;
import app.flow2.AppConfig;
import logging.Logger2;

/**
 * Adds a `dynamic_screens` property with `version = 3` to analytics events when the configured version is 3.
 */
public final class SolleVikEventInterceptor implements EventPropertyContributor {
    @Override
    public void addProperties(AnalyticsEvent.EventBuilder builder) {
        if (AppConfig.INSTANCE.getConfig().getVersion() != 3) {
            return;
        }

        try {
            JSONObject views = new JSONObject();
            views.put("version", 3);
            // The value is the serialized text {"version":3}, not a nested object.
            builder.put("dynamic_screens", views.toString());
        } catch (JSONException e) {
            Logger2.e("EventInterceptor", "error while intercepting event builder.", e);
        }
    }
}
