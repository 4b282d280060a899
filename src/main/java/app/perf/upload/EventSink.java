/*
 * Receives performance events one at a time as JSON objects.
 */
package app.perf.upload;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Consume performance event.
 */
public interface EventSink {
    void accept(@NonNull JSONObject performanceEvent);
}
