/*
 * Logs the result of an asynchronous event upload. Success gives a short line; an HTTP error logs
 * the status code, URL and full request body.
 */
package analytics;

import logging.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class EventSendCallback implements Callback {
    public final String body;
    public final String url;

    @Override
    public void onResponse(Call call, Response response) {
        StringBuilder sb = new StringBuilder();
        String message;

        if (!response.isSuccessful()) {
            sb.append("Events not sent. Code: ");
            sb.append(response.code());
            sb.append(" Url: ");
            sb.append(this.url);
            sb.append(" Body: ");
            sb.append(this.body);
            message = sb.toString();
        } else {
            message = "Events sent";
        }
        // Closed on both paths so the connection is released, since the response body is never
        // read.
        response.close();
        Logger2.log("EventApiOkHttp", message);
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        StringBuilder sb = new StringBuilder();
        sb.append("Events not sent, error : ");
        sb.append(exception.getMessage());
        Logger2.log("EventApiOkHttp", sb.toString());
    }

    public EventSendCallback(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
