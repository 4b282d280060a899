/*
 * Sends batches of serialized events to the event endpoint over OkHttp. The constructor fixes the
 * endpoint URL from the configuration. send builds a POST with a JSON body and app identification
 * headers, then enqueues it asynchronously with an EventSendCallback that only logs the outcome.
 */
package analytics;

import config.BaseConfig;

import okhttp3.internal.connection.RealCall;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class EventApiClient implements EventApi {
    public final String url;
    public final EventConfig config;

    public final OkHttpClient httpClient;

    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.Companion.get("application/json; charset=utf-8");

    public EventApiClient(EventConfig config1) {
        // A null config throws NullPointerException before any field is set.
        EventConfig config = (EventConfig) Objects.requireNonNull(config1, "Object can not be null");

        this.httpClient = config.httpClient;

        this.config = config;

        BaseConfig baseConfig = config.appConfig;
        // The regional host variant is chosen only when debugMode is set and the default locale's
        // country is CN.
        boolean chinaVersion = config.debugMode && Locale.getDefault().getCountry().toUpperCase().equals("CN");


        // The two flags pick one of four host formats (regional or not, production or dev), and
        // the project ID fills the %s.
        String urlFormat = chinaVersion ?
                (config.isProduction() ?
                        "https://event-dot-%s-china.appspot.com/ev" :
                        "https://dev-dot-event-dot-%s-china.appspot.com/ev") :
                (config.isProduction() ?
                        "https://event-dot-%s.appspot.com/ev" :
                        "https://dev-dot-event-dot-%s.appspot.com/ev");
        this.url = BaseConfig.url(String.format(urlFormat, baseConfig.projectId));
    }

    /**
     * The target URL is a parameter, not the url field, so the caller decides where to send. The
     * method returns before the request completes, and the outcome appears only in the callback's
     * log.
     */
    public final void send(String url, String eventsJsonString) {
        EventConfig config = this.config;

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, eventsJsonString);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", body);

        // Getting device Type
        String deviceType;
        BaseConfig baseConfig = this.config.appConfig;

        // Platform code 2 is reported as "hms"; every other value is reported as "android".
        if (baseConfig.platform == 2) {
            deviceType = "hms";
        } else {
            deviceType = "android";
        }
        HashMap headers = new HashMap();
        headers.put("User-Agent", config.appConfig.packageName + "/" + config.appId + " okhttp/4.10.0");
        headers.put("X-App-Id", config.appConfig.packageName);
        headers.put("X-App-Key", this.config.appConfig.apiKey);
        headers.put("X-App-Version", this.config.appId);
        headers.put("X-Device-Type", deviceType);
        headers.put("X-Sdk-Version", this.config.sdkVersion);
        // X-Env follows isProduction, the same flag that chose the production or dev host.
        headers.put("X-Env", this.config.isProduction() ? "prod" : "dev");
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            builder.addHeader((String)entry.getKey(), (String)entry.getValue());
        }

        Request request = builder.build();

        // The callback keeps the URL and body so that a rejected response can be logged with both.
        EventSendCallback callback = new EventSendCallback(url, eventsJsonString);

        (new RealCall(this.httpClient, request, false)).enqueue(callback);
    }
}
