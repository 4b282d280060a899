/*
 * OkHttp callback for heartbeat requests that only logs the outcome, through the owning sender's
 * logger. Each log line names the original request and either the response or the error. Nothing
 * is retried.
 */
package sessions.kit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class HeartbeatHttpCallback implements Callback {

    public final HttpHeartbeatSender sender;

    public HeartbeatHttpCallback(HttpHeartbeatSender sender){
        this.sender = sender;
    }

    @Override
    public void onResponse(final Call call, Response response) {
        // The call is cast to RealCall; any other Call implementation throws
        // ClassCastException here.
        try {
            this.sender.logger.debug("sessions-kit", new StringBuilder("HeartbeatSenderHttp response ")
                    .append(((RealCall) call).getOriginalRequest()).append(" with ").append(response).toString());
        } finally {
            // Closing in finally releases the response body and its connection even if building
            // the log line throws.
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, final IOException exception) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Only the IOException is logged. The failure is not passed on or retried.
        this.sender.logger.debug("sessions-kit", new StringBuilder("HeartbeatSenderHttp failure ")
                .append(((RealCall) call).getOriginalRequest()).append(" with error ").append(exception).toString());
    }
}
