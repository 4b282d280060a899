/*
 * Gathers what the event client needs from the app's BaseConfig, plus a shared OkHttpClient.
 * Production mode is the inverse of the base config's debug flag. The only constructor sets
 * debugMode to false, which leaves EventApiClient on its non-regional host.
 */
package analytics;

import android.content.Context;

import config.BaseConfig;

import okhttp3.OkHttpClient;

public final class EventConfig {
    public final String appId;
    public final String appKey;
    public final String sdkVersion;
    public final int appVersionCode;
    public final OkHttpClient httpClient;

    public final boolean debugMode;

    public final BaseConfig appConfig;

    public final Context getContext() {
        // Returns the base context of the Application held by the base config.
        return this.appConfig.application.getBaseContext();
    }

    public final boolean isProduction() {
        return !this.appConfig.debug;
    }

    public EventConfig(BaseConfig config, OkHttpClient httpClient) {
        this.appConfig = config;
        this.appId = config.appId;
        this.appKey = config.appKey;
        this.sdkVersion = "3.00.02";
        this.appVersionCode = config.versionCode;
        this.httpClient = httpClient;
        this.debugMode = false;
    }
}
