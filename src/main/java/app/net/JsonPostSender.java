/*
 * Contract for sending a JSON array as a POST with headers.
 */
package app.net;

import java.util.Map;

import org.json.JSONArray;

public interface JsonPostSender {

    void postJson(String url, Map<String, String> headers, JSONArray body);

}
