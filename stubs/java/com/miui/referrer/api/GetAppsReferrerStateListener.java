/*
 * Stand-in for the listener interface of Xiaomi's GetApps install-referrer library, which AppsFlyer
 * names in its code. The JVM's verifier loads it where Android would not; the library's client
 * class stays absent, so AppsFlyer skips the Xiaomi referrer as on a device without it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
