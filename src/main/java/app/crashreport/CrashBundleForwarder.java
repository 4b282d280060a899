/*
 * Forwards each bundle to whatever sink the bridge holds at call time, so a replaced sink receives
 * later bundles.
 */
package app.crashreport;

import android.os.Bundle;

public final class CrashBundleForwarder implements i6.a_2 {

    public final EventBridge mCrashHub;

    public CrashBundleForwarder(EventBridge crashHub) {
        this.mCrashHub = crashHub;
    }

    @Override
    public final void b(Bundle bundle) {
        this.mCrashHub.mSink.b(bundle);
    }
}
