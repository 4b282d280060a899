/*
 * Two static fields shared process-wide, both null until assigned; the private constructor
 * prevents instances.
 */
package app.billing;

import com.appsflyer.AppsFlyerLib;

import b1.SessionTracker;

/**
 * The AppsFlyer instance set up by the event kit, once per process.
 */
public final class AppsFlyerHolder {
    public static AppsFlyerLib appsFlyer;
    public static SessionTracker sessionTracker;

    private AppsFlyerHolder() {
    }
}
