/*
 * Posts a JSON array as the body of an HTTP request through OkHttp, using the headers the caller
 * supplies, and reports failure by exception. A non-success status becomes a
 * DistantAssetPerformanceTrackingNetworkException carrying the status code and body text. An
 * IOException becomes the same exception type with the IOException as its cause. Any other
 * throwable is rethrown unchanged through sneakyThrow.
 */
package network.json;

import okhttp3.internal.connection.RealCall;

import com.ralvalor.android.sdk.dynamic_screen.internal.distant_asset_performance_tracking_network.DistantAssetPerformanceTrackingNetworkException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class HttpEventSender implements PerformanceEventSender {

    /**
     * Media type attached to every request body: JSON in UTF-8.
     */
    public static final MediaType JSON = MediaType.Companion.parse("application/json; charset=utf-8");

    /**
     * One client per sender, built with default builder settings and reused across calls.
     */
    public final OkHttpClient client = new OkHttpClient(new OkHttpClient.Builder());

    @Override
    public final void send(String url, Map<String, String> headers, JSONArray body) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.headers(Headers.Companion.of(headers));
            String bodyString = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyString, "body.toString()");
            requestBuilder.method("POST", RequestBody.Companion.create(bodyString, JSON));

            Response response = null;
            ResponseBody responseBody = null;

            try {
                // The call runs synchronously and blocks the calling thread until the response
                // arrives or fails.
                response = new RealCall(client, requestBuilder.build(), false).execute();
                responseBody = response.body();
                if (!response.isSuccessful()) {
                    // The error body is read here, before the finally block closes the response.
                    // An IOException while reading it is reported as "Network failure".
                    throw new DistantAssetPerformanceTrackingNetworkException(
                            "Http request failed. response_code: " + response.code() +
                                    ". response_body_string: " + (responseBody != null ? responseBody.string() : null),
                            null
                    );
                }
            } catch (IOException e) {
                throw new DistantAssetPerformanceTrackingNetworkException("Network failure", e);
            } finally {
                // Each close swallows its own error, so a failure while closing cannot replace the
                // exception already being thrown.
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable ignored) {
                    }
                }
                if (responseBody != null) {
                    try {
                        responseBody.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every caught throwable, including the network exceptions built above, leaves
            // unchanged through this call.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
