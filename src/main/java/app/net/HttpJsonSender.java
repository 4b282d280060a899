/*
 * Posts a JSON array as a UTF-8 body through OkHttp, blocking the calling thread until the
 * response arrives. Non-success responses and I/O failures both surface as RequestException,
 * thrown unchecked because postJson declares no checked exceptions.
 */
package app.net;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class HttpJsonSender implements JsonPostSender {

    public static final MediaType JSON_MEDIA_TYPE;
    public final OkHttpClient client;

    public HttpJsonSender() {
        this.client = new OkHttpClient(new OkHttpClient.Builder());
    }

    @Override
    public final void postJson(String url, Map<String, String> headers, JSONArray body) {
        Request.Builder builder = new Request.Builder();

        builder.url(url);
        builder.headers(Headers.Companion.of(headers));

        RequestBody.Companion bodyFactory = RequestBody.Companion;
        String string = body.toString();
        Intrinsics.checkNotNullExpressionValue(string, "body.toString()");

        builder.method("POST", bodyFactory.create(string, JSON_MEDIA_TYPE));

        Response response = null;
        ResponseBody responseBody = null;
        try {
            try {
                // Synchronous execution: the call returns only once a response arrives or an
                // IOException is thrown.
                response = new RealCall(this.client, builder.build(), false).execute();
                responseBody = response.body();
                // isSuccessful covers codes 200 to 299. A 404 becomes "Http request failed.
                // response_code: 404. response_body_string: ..." with the body read in full.
                if (!response.isSuccessful()) {
                    throw throwUnchecked(new RequestException("Http request failed. response_code: " + response.code() + ". " +
                            "response_body_string: " + (responseBody != null ? responseBody.string() : null)));
                }
            } catch (IOException e) {
                // Catches IOException from execute or from reading the error body. The
                // RequestException thrown above is not an IOException, so it passes through
                // unwrapped.
                throw throwUnchecked(new RequestException(e));
            }
        } finally {
            // failures while closing are ignored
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

    }

    // lets a checked exception leave a method that does not declare it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException throwUnchecked(Throwable throwable) throws E {
        // The cast is erased at run time, so the original exception is thrown as is. The
        // RuntimeException return type only lets callers write throw before the call.
        throw (E) throwable;
    }

    static {
        JSON_MEDIA_TYPE = MediaType.Companion.get("application/json; charset=utf-8");
    }
}
