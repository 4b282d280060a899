package sessions.kit;

import android.support.v4.media.StringBuilders;

import engine.RealHttpCall;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

import java.io.IOException;

import app.checks.NullChecks;

/**
 * Results are only logged; a failed heartbeat is neither retried nor reported further.
 */
public final class HeartbeatHttpCallback implements HttpCallback {

    public final HttpHeartbeatSender sender;

    public HeartbeatHttpCallback(HttpHeartbeatSender sender){
        this.sender = sender;
    }

    @Override
    public void onResponse(final HttpCall call, HttpResponse response) {
        // The call is cast to RealHttpCall; any other HttpCall implementation throws
        // ClassCastException here.
        this.sender.logger.debug("sessions-kit", StringBuilders.of("HeartbeatSenderHttp response ")
                .append(((RealHttpCall) call).request).append(" with ").append(response).toString());
    }

    @Override
    public void onFailure(HttpCall call, final IOException exception) {
        NullChecks.checkNotNullParameter(call, "call");
        this.sender.logger.debug("sessions-kit", StringBuilders.of("HeartbeatSenderHttp failure ")
                .append(((RealHttpCall) call).request).append(" with error ").append(exception).toString());
    }
}
