/*
 * Builds the whole configuration once, in the constructor, from the Application and the
 * installation id. The debuggable flag sets debug, isDevelopment and verificationDisabled
 * together, the version name comes from the package manager, and most names are fixed strings.
 * Every field is final, so a different configuration needs a new instance. The static url()
 * rewrites server URLs when the system property is set.
 */
package config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's configuration, read by the event kit, the session heartbeat, the billing kit and the
 * dynamic-screen SDK. Store, platform and mobile-services codes are 1 for Google Play (2 is Huawei).
 */
public final class BaseConfig {
    /**
     * The setting that points the servers' base URLs at another host, such as a local server:
     * its value (scheme, host and port) replaces the scheme and host of every URL passed to url().
     */
    public static final String SERVER_PROPERTY = "metronome.server";

    public final Application app;
    public final Application application;
    public final String installationId;
    public final String fallbackIdentifier;
    public final boolean debug;
    public final boolean isDevelopment;
    public final String packageName;
    public final String appId;
    public final String appKey;
    public final String apiKey;
    public final String appName;
    public final String projectId;
    public final String applicationToken;
    public final String configurationName;
    public final String appVersion;
    public final String appVersionName;
    public final int versionCode = 1;
    public final int storeType = 1;
    public final int platform = 1;
    public final int mobileServices = 1;
    public final boolean verificationDisabled;

    public BaseConfig(Application app, String installationId) {
        this.app = app;
        this.application = app;
        this.installationId = installationId;
        this.debug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.isDevelopment = debug;
        this.verificationDisabled = debug;
        this.packageName = app.getPackageName();
        this.appId = "metronome";
        // Read as the installation id: in /ev events and as the AppsFlyer user key.
        this.appKey = installationId;
        this.apiKey = "metronome";
        this.appName = "metronome";
        this.projectId = "metronome";
        this.applicationToken = "metronome";
        this.configurationName = "metronome";
        String versionName;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0";
        }
        // The purchase validation sends appVersion as installation_id; the configuration download
        // and asset tracking send fallbackIdentifier as the app version.
        this.appVersion = installationId;
        this.appVersionName = versionName;
        this.fallbackIdentifier = versionName;
    }

    /** Returns the URL, on the server that SERVER_PROPERTY names when it is set. */
    public static String url(String url) {
        // Read from the JVM system properties on every call, so a change applies to the next URL;
        // an empty value counts as unset.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
