/*
 * Accepts one JSON event at a time; EventBatcher implements it by batching.
 */
package app.lanvimex;

import org.json.JSONObject;

public interface EventSink {

    void submit(JSONObject event);

}
