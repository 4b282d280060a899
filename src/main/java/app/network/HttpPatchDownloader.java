/*
 * Downloads a patch by POSTing a JSON body with the given headers through OkHttp and streaming a
 * 200 or 201 response body into the destination file through StreamFileWriter. Any other status, a
 * missing body or an IOException returns false, so callers get one boolean for every kind of
 * failure. isAvailable checks for an active network that is connected or connecting, reached
 * through the HttpClientHolder that the connectivity probe relays to.
 */
package app.network;

import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import app.io.StreamFileWriter;
import app.crashreport.CallbackRelay;

public final class HttpPatchDownloader implements PatchDownloader {

  public final MediaType mediaType =
      MediaType.Companion.get("application/json; charset=utf-8");
  public final OkHttpClient httpClient;
  public final StreamFileWriter fileWriter;
  public final ConnectivityProbe connectivityProbe;

  public HttpPatchDownloader(
      OkHttpClient httpClient,
      StreamFileWriter fileWriter,
      ConnectivityProbe connectivityProbe) {
    this.httpClient = Objects.requireNonNull(httpClient, "Object can not be null");
    this.fileWriter = fileWriter;
    this.connectivityProbe = connectivityProbe;
  }

  @Override
  public boolean isAvailable() {
    // Requires the probe to be a CallbackRelay whose target is an HttpClientHolder; anything else
    // throws ClassCastException.
    HttpClientHolder owner = (HttpClientHolder) ((CallbackRelay) connectivityProbe).target;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    NetworkInfo activeNetwork = owner.connectivityManager.getActiveNetworkInfo();
    return !(activeNetwork == null || !activeNetwork.isConnectedOrConnecting());
  }

  @Override
  public boolean download(
      String url, Map<String, String> headers, JSONObject body, File destinationFile) {
    RequestBody requestBody =
        RequestBody.create(mediaType, body.toString());

    Request.Builder requestBuilder =
        new Request.Builder();
    requestBuilder.url(
        url);
    requestBuilder.headers(Headers.of(headers));
    requestBuilder.method("POST", requestBody);

    Request request =
        requestBuilder.build();

    RealCall call =
        new RealCall(httpClient, request, false);
    try {
      Response response = call.execute();
      // Only 200 and 201 count as success; for example, a 204 returns false without touching the
      // file.
      if (response.code() != 200 && response.code() != 201) {
        return false;
      }

      InputStream input = null;
      try {
        ResponseBody body1 = response.body();
        if (body1 == null) {
          return false;
        }
        input = body1.source().inputStream();
        // The writer's own result is returned. The finally block closes the input stream after a
        // write, whether the write succeeded or not.
        return fileWriter.writeToFile(input, destinationFile);
      } catch (IOException e) {
        return false;
      } finally {
        if (input != null) {
          input.close();
        }
      }
    } catch (IOException e) {
      // treated as a failed download
    }
    return false;
  }

  public interface ConnectivityProbe {
  }
}
