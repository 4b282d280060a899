/*
 * Runs the network exchange as the last step of the interceptor chain. It writes the request
 * headers, sends the body when the method allows one, reads the response headers and wraps the
 * codec's body stream into the response. With Expect: 100-continue, the headers are flushed and
 * response headers are read before the body is sent. An interim 100 response is skipped by reading
 * the headers a second time. Write and body-open failures are reported to the exchange's events
 * and failure tracking before they are rethrown.
 */
package app.http.intercept;

import app.io.AtomicStreamWriter;

import httpconn.CallExchange;

import httpcore.HttpInterceptor;
import httpcore.HttpRequest;
import httpcore.HttpRequestBody;
import httpcore.HttpResponse;
import httpcore.HttpResponseBody;

import httputil.HttpDefaults;

import java.io.IOException;
import java.net.ProtocolException;

import metronome.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import streams.BufferedInput;
import streams.BufferedOutput;
import streams.BufferedOutputImpl;
import streams.DataSource;

import text.Strings;

/**
 * Last interceptor of the chain: writes the request to the server and reads its response.
 */
public final class ServerExchangeInterceptor implements HttpInterceptor {
    /**
     * When true, a 101 response gets an empty body and no body stream is opened from the codec.
     */
    public final boolean allowUpgrade;

    public ServerExchangeInterceptor(boolean allowUpgrade) {
        this.allowUpgrade = allowUpgrade;
    }

    @Override
    public final HttpResponse intercept(HttpInterceptor.CallChain chain) {
        try {
            HttpResponse httpResponse;

            // The cast requires the chain to be an InterceptorCallChain, and its exchange must
            // already be set, as checkNotNull enforces.
            InterceptorCallChain realChain = (InterceptorCallChain) chain;
            CallExchange exchange = realChain.exchange;
            Intrinsics.checkNotNull(exchange);
            HttpRequest request = realChain.request;
            HttpRequestBody requestBody = request.body;
            // Captured before anything is written, so the response records when sending began.
            long sentRequestMillis = System.currentTimeMillis();
            try {
                // The codec declares no checked exception; this lets IOException be caught here
                if (false) {
                    throw (IOException) null;
                }
                exchange.codec.writeRequest(request);
            } catch (IOException e) {
                exchange.events.requestFailed(exchange.call, e);
                exchange.trackFailure(e);
                throw e;
            }


            // A body is sent only for methods that isMutatingMethod accepts; for other methods a
            // present body is ignored.
            boolean permitsRequestBody = AtomicStreamWriter.isMutatingMethod(request.method);
            boolean responseHeadersStarted = false;
            HttpResponse.Builder responseBuilder;
            if (permitsRequestBody && requestBody != null) {
                // When this early read returns null, the body is written below. A non-null builder
                // means the server answered without waiting for the body, so the body is skipped.
                if (Strings.equalsIgnoreCase("100-continue", request.headers.get("Expect"))) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        exchange.codec.flushRequest();
                    } catch (IOException e) {
                        exchange.events.requestFailed(exchange.call, e);
                        exchange.trackFailure(e);
                        throw e;
                    }
                    // Set before the early read so that responseHeadersStart is not reported a
                    // second time on the normal path below.
                    responseHeadersStarted = true;
                    responseBuilder = exchange.readResponseHeaders(true);
                    exchange.responseHeadersStart();
                } else {
                    responseBuilder = null;
                }
                if (responseBuilder == null) {
                    // The body goes through a buffered wrapper over the exchange's request sink
                    // and is closed before finishRequest runs.
                    BufferedOutput bufferedRequestBody = CommonUtils.bufferSink(
                            exchange.createRequestBody(request));
                    requestBody.writeTo(bufferedRequestBody);
                    ((BufferedOutputImpl) bufferedRequestBody).close();
                } else {
                    // The body was never sent, so the request side is marked done. A connection
                    // that is not multiplexed is then barred from new exchanges.
                    exchange.call.onMessageDone(exchange, true, false, (IOException) null);
                    if (!exchange.connection.isMultiplexed()) {
                        exchange.codec.connection().noNewExchanges();
                    }
                }
            } else {
                // No body is sent, so the request side is reported done at once.
                exchange.call.onMessageDone(exchange, true, false, (IOException) null);
                responseBuilder = null;
            }

            try {
                if (false) {
                    throw (IOException) null;
                }
                // Runs after any body has been written, and before response headers are read on
                // the normal path.
                exchange.codec.finishRequest();
            } catch (IOException e) {
                exchange.events.requestFailed(exchange.call, e);
                exchange.trackFailure(e);
                throw e;
            }
            // Headers are read here unless the 100-continue branch already returned them;
            // responseHeadersStart is reported only if it was not reported earlier.
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
                Intrinsics.checkNotNull(responseBuilder);
                if (!responseHeadersStarted) {
                    exchange.responseHeadersStart();
                    responseHeadersStarted = true;
                }
            }

            // Stamps the response with its request, the connection's handshake and the send and
            // receive times.
            responseBuilder.request = request;
            responseBuilder.handshake = exchange.connection.handshake;
            responseBuilder.sentRequestAtMillis = sentRequestMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            HttpResponse response = responseBuilder.build();
            int statusCode = response.code;
            // A 100 is an interim response. The real headers are read again and the response is
            // rebuilt with a fresh receive time, so a 100 followed by a 200 returns the 200.
            if (statusCode == 100) {
                responseBuilder = exchange.readResponseHeaders(false);
                Intrinsics.checkNotNull(responseBuilder);
                if (!responseHeadersStarted) {
                    exchange.responseHeadersStart();
                }
                responseBuilder.request = request;
                responseBuilder.handshake = exchange.connection.handshake;
                responseBuilder.sentRequestAtMillis = sentRequestMillis;
                responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                response = responseBuilder.build();
                statusCode = response.code;
            }

            HttpResponse.Builder builder;
            HttpResponseBody responseBody;
            // Every other response, including a 101 when upgrades are off, gets a streamed body.
            // It wraps the codec's source in a BodySource bound to the content length, then
            // buffers it.
            if (this.allowUpgrade && statusCode == 101) {
                builder = new HttpResponse.Builder(response);
                responseBody = HttpDefaults.EMPTY_BODY;
            } else {
                builder = new HttpResponse.Builder(response);
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    String contentType = HttpResponse.headerValue(response, "Content-Type");
                    long contentLength = exchange.codec.responseContentLength(response);
                    DataSource source = exchange.codec.openResponseBody(response);
                    CallExchange.BodySource bodySource = exchange.new BodySource(source, contentLength);
                    responseBody = new StreamResponseBody(contentType, contentLength, new BufferedInput(bodySource));
                } catch (IOException e) {
                    exchange.events.responseFailed(exchange.call, e);
                    exchange.trackFailure(e);
                    throw e;
                }
            }
            builder.body = responseBody;
            httpResponse = builder.build();


            // A Connection: close header on either the request or the response stops this
            // connection from carrying further exchanges.
            if (Strings.equalsIgnoreCase("close", httpResponse.request.headers.get("Connection"))
                    || Strings.equalsIgnoreCase("close", HttpResponse.headerValue(httpResponse, "Connection"))) {
                exchange.codec.connection().noNewExchanges();
            }

            // Responses 204 and 205 must not carry content. A content length of 12 throws
            // ProtocolException with the message "HTTP 204 had non-zero Content-Length: 12". A
            // missing body counts as -1 and passes.
            if (statusCode == 204 || statusCode == 205) {
                HttpResponseBody body = httpResponse.body;
                if ((body == null ? -1L : body.contentLength()) > 0L) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("HTTP ");
                    sb.append(statusCode);
                    sb.append(" had non-zero Content-Length: ");
                    sb.append(httpResponse.body != null ? Long.valueOf(httpResponse.body.contentLength()) : null);
                    String message = sb.toString();
                    throw new ProtocolException(message);
                }
            }
            return httpResponse;
        } catch (Throwable thrown) {
            // Every throwable, checked or not, goes through rethrow, so it propagates unchanged
            // instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown from a method that declares
        // none. The RuntimeException return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
