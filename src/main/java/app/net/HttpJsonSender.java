package app.net;

import cc.a0_2;
import cc.b0_2;
import cc.d0_2;
import cc.s;
import cc.v_2;
import cc.w_2;
import cc.y_2;

import gc.e_2;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;

import x1.d_2;

public final class HttpJsonSender implements JsonPostSender {

    public static final v_2 JSON_MEDIA_TYPE;
    public final w_2 client;

    /**
     * Each instance builds its own client.
     */
    public HttpJsonSender() {
        this.client = new w_2(new w_2.a_2());
    }

    @Override
    public final void postJson(String url, Map<String, String> headers, JSONArray body) {
        y_2.a_2 builder = new y_2.a_2();

        builder.f(url);
        builder.c = s.q.c(headers).h();

        a0_2.a_2 bodyFactory = a0_2.a;
        String string = body.toString();
        d_2.h(string, "body.toString()");

        builder.d("POST", bodyFactory.a(string, JSON_MEDIA_TYPE));

        b0_2 response = null;
        d0_2 responseBody = null;
        try {
            try {
                response = new e_2(this.client, builder.b(), false).f();
                responseBody = response.v;
                // Any non-success status becomes a RequestException carrying the code and the body
                // text.
                if (!response.u()) {
                    // Callers receive the checked RequestException although postJson declares
                    // none; this throw is never reached because throwUnchecked throws first.
                    throw throwUnchecked(new RequestException("Http request failed. response_code: " + response.s + ". " +
                            "response_body_string: " + (responseBody != null ? responseBody.x() : null)));
                }
            } catch (IOException e) {
                // I/O errors are wrapped so both failure paths throw RequestException.
                throw throwUnchecked(new RequestException(e));
            }
        } finally {
            // failures while closing are ignored
            if (response != null) {
                // Response and body are closed in separate tries so that a failed first close does
                // not skip the second.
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
        throw (E) throwable;
    }

    static {
        // Shared by all instances: every body is labelled as JSON in UTF-8.
        JSON_MEDIA_TYPE = v_2.c.b("application/json; charset=utf-8");
    }
}
