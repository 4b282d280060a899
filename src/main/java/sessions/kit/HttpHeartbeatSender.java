/*
 * Sends a heartbeat as an asynchronous HTTP POST with an empty body. The target depends on the
 * debug flag: debug builds go to the test host, and the path "/ping" is appended before
 * BaseConfig.url processes it. Headers carry the installation id, app key, app version, device
 * type and SDK version. The call is enqueued on the OkHttp client, and its result goes to one
 * HeartbeatHttpCallback shared by every send.
 */
package sessions.kit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealCall;

import ads.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import config.BaseConfig;
import app.log.Logger2;

public final class HttpHeartbeatSender implements HeartbeatSender {
    public final BaseConfig config;
    public final OkHttpClient client;
    public final Logger2 logger;
    public final HeartbeatHttpCallback responseCallback;

    public HttpHeartbeatSender(BaseConfig baseConfig, OkHttpClient client, Logger2 logger) {
        Intrinsics.checkNotNullParameter(baseConfig, "baseConfig");
        Intrinsics.checkNotNullParameter(client, "okHttpClient");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.config = baseConfig;
        this.client = client;
        this.logger = logger;
        // Created once and reused for every request; it logs through this sender's logger.
        this.responseCallback = new HeartbeatHttpCallback(this);
    }

    @Override
    public void send() {
        String server = "https://heartbeat.example";
        if (config.debug) {
            String server2 = "https://heartbeat-test.example";
            server=server2;
        }
        String url = BaseConfig.url(StringUtils.concat(server, "/ping"));

        Request.Builder builder = new Request.Builder();
        builder.url(url);

        // The body is empty and has a null media type, so no Content-Type is set from the body.
        builder.method("POST", RequestBody.Companion.create("", null));
        builder.addHeader("User-Agent", config.appId + "/" + config.appVersionName + " okhttp/4.9.3");

        String installationId = this.config.installationId;
        // Each checkNotNullExpressionValue throws NullPointerException when the config field is
        // null, so send fails before any request is made.
        Intrinsics.checkNotNullExpressionValue(installationId, "baseConfig.installationId");
        builder.addHeader("X-Installation-Id", installationId);

        String key = this.config.appId;
        Intrinsics.checkNotNullExpressionValue(key, "baseConfig.appId");
        builder.addHeader("X-Server-App-Key", key);

        builder.addHeader("X-Device-Type", "android");

        String version = this.config.appVersionName;
        Intrinsics.checkNotNullExpressionValue(version, "baseConfig.appVersionName");
        builder.addHeader("X-App-Version", version);

        builder.addHeader("X-Sdk-Version", "android-2.00.01");

        Request request =builder.build();

        // The call is built directly with forWebSocket false. enqueue runs it on the client's
        // dispatcher and returns at once.
        RealCall call = new RealCall(this.client, request, false);
        call.enqueue(this.responseCallback);

    }
}
