/*
 * Contract for sending a batch of JSON events to a URL with the given headers. HttpEventSender
 * implements it over HTTP.
 */
package network.json;

import java.util.Map;

import org.json.JSONArray;

public interface PerformanceEventSender {

    public void send(String url, Map<String, String> headers, JSONArray body);
}
