/*
 * Builds and sends one HTTPS GET request. buildUrl appends URL-encoded query parameters to the
 * base URL. execute opens the connection, applies the headers collected by addHeader, reads the
 * whole response body as UTF-8 text and returns it with the status code. The stream and connection
 * are released in a finally block whether the call succeeds or throws.
 */
package app.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {

    public final String baseUrl;

    public final Map<String, String> queryParams;

    /**
     * Maps header names to values; adding the same name again overwrites the earlier value, and
     * the send order follows HashMap iteration, which is unspecified.
     */
    public final HashMap headers;

    public HttpGetRequest(String baseUrl, Map<String, String> queryParams) {
        this.baseUrl = baseUrl;
        this.queryParams = queryParams;
        this.headers = new HashMap();
    }

    /**
     * Adds a request header.
     */
    public final HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public final String buildUrl(String baseUrl, Map<String, String> queryParams) throws UnsupportedEncodingException {
        StringBuilder queryBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();

        // The first pair is written without a leading "&", so the query never starts with one.
        if (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            queryBuilder.append(next.getKey());
            queryBuilder.append("=");
            queryBuilder.append(next.getValue() == null ? "" : URLEncoder.encode(next.getValue(), "UTF-8"));
        }

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            queryBuilder.append("&");
            queryBuilder.append(next.getKey());
            queryBuilder.append("=");
            queryBuilder.append(next.getValue() == null ? "" : URLEncoder.encode(next.getValue(), "UTF-8"));
        }

        String query = queryBuilder.toString();

        if (query.isEmpty()) {
            return baseUrl;
        } else if (baseUrl.contains("?")) {
            if (baseUrl.endsWith("&")) {
                // un parámetro ya ha sido añadido
                return baseUrl + query;
            } else {
                // queremos añadir un nuevo parámetro
                return baseUrl + "&" + query;
            }
        } else {
            return baseUrl + "?" + query;
        }

    }

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream in  = null;

        try {
            String urlWithParams = buildUrl(baseUrl, queryParams);

            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "GET Request URL: " + urlWithParams, null);
            }

            URL url = new URL(urlWithParams);

            // The cast requires an https URL; an http URL yields a connection of another class and
            // a ClassCastException.
            connection = (HttpsURLConnection) url.openConnection();

            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            for (Map.Entry headerEntry : (Set<Map.Entry>) headers.entrySet()) {
                connection.addRequestProperty((String) headerEntry.getKey(), (String) headerEntry.getValue());
            }

            connection.connect();

            int responseCode = connection.getResponseCode();

            String responseText;

            // HttpURLConnection.getInputStream throws IOException for error statuses (400 and
            // above), so such responses propagate as exceptions instead of an HttpResponse.
            InputStream ioStream = connection.getInputStream();

            in = ioStream;

            if (in != null) {
                Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                char[] readbuffer = new char[1024 * 8];
                StringBuilder sbuffer = new StringBuilder();
                // Reads in 8192-char chunks until read returns -1, appending only the chars
                // actually read.
                for (int numCharsRead = reader.read(readbuffer); numCharsRead != -1; numCharsRead = reader.read(readbuffer)) {
                    sbuffer.append(readbuffer, 0, numCharsRead);
                }
                responseText = sbuffer.toString();
            } else {
                responseText = null;
            }

            return new HttpResponse(responseCode, responseText);

        } finally {
            // Both are null-checked because an exception may occur before they are assigned.
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
