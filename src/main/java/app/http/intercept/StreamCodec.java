/*
 * Contract for sending one request and reading its response. ServerExchangeInterceptor calls
 * writeRequest, then optionally flushRequest and the body, then finishRequest, readResponseHeaders
 * and openResponseBody.
 */
package app.http.intercept;

import httpconn.PooledConnection;

import httpcore.HttpRequest;
import httpcore.HttpResponse;

import streams.DataSink;
import streams.DataSource;

/**
 * Transmits a single HTTP request and a response pair.
 */
public interface StreamCodec {

    DataSink createRequestBody(HttpRequest request, long contentLength);

    void flushRequest();

    void finishRequest();

    void writeRequest(HttpRequest request);

    /**
     * With expectContinue true, the interceptor treats a null result as the signal to send the
     * request body.
     */
    HttpResponse.Builder readResponseHeaders(boolean expectContinue);

    long responseContentLength(HttpResponse response);

    DataSource openResponseBody(HttpResponse response);

    PooledConnection connection();

    void cancel();
}
