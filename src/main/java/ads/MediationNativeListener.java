/*
 * Relays a mediation adapter's native-ad callbacks to a RemoteAdCallback. Each callback first
 * calls ThreadChecks.checkMainThread, hands a message to n, and then makes the matching remote
 * call. RemoteException is caught, so nothing is thrown back to the adapter. The three failure
 * variants differ only in their message text, and all of them forward the same error code. Loading
 * with a mapper also records that mapper and clears nativeAd before notifying.
 */
package ads;

import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import checks.ThreadChecks;
import mediation.AdEventCallbacks;
import mediation.AdLoadCallbacks;
import mediation.NativeAdCallbacks;
import mediation.NativeAdMapping;
import mediation.UnifiedNativeMapping;
import nativeads.NativeVideoHandle;

import static androidx.savedstate.d_2.n;
import static androidx.savedstate.d_2.p;

public final class MediationNativeListener implements AdEventCallbacks, AdLoadCallbacks, NativeAdCallbacks {
    public final RemoteAdCallback callback;

    /**
     * Set only by onAdLoadedWithMapper, which resets nativeAd to null at the same time.
     */
    public NativeAdMapping nativeAdMapper;
    public UnifiedNativeMapping nativeAd;
    public NativeVideoHandle videoController;

    public MediationNativeListener(RemoteAdCallback callback) {
        this.callback = callback;
    }

    public final void onAdClosed() {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n("Adapter called onAdClosed.");
        try {
            callback.onAdClosed();
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdFailedToLoadWithError(int errorCode) {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        // The capacity of 55 is only the builder's starting size; a longer message still grows it.
        n(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error. ").append(errorCode).toString());
        try {
            callback.onAdFailedToLoad(errorCode);
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdFailedToLoadWithCode(int errorCode) {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error ").append(errorCode).append(".").toString());
        try {
            callback.onAdFailedToLoad(errorCode);
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdFailedToLoadWithReason(int errorCode) {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n(new StringBuilder(55).append("Adapter called onAdFailedToLoad with error ").append(errorCode).append(".").toString());
        try {
            callback.onAdFailedToLoad(errorCode);
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdLoaded() {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n("Adapter called onAdLoaded.");
        try {
            callback.onAdLoaded();
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdLoadedWithMapper(MediationNativeAdapter mediationNativeAdapter, NativeAdMapping mapper) {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n("Adapter called onAdLoaded.");
        // Both fields are updated before the remote onAdLoaded call, so they are already set by
        // the time that call is made.
        this.nativeAdMapper = mapper;
        this.nativeAd = null;
        // verifyAdapter finishes before the remote side is told of the load.
        verifyAdapter(mediationNativeAdapter);
        try {
            callback.onAdLoaded();
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void onAdOpened() {
        ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
        n("Adapter called onAdOpened.");
        try {
            callback.onAdOpened();
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public static void verifyAdapter(MediationNativeAdapter mediationNativeAdapter) {
        // AdMobAdapter instances skip the AdapterCheck construction entirely.
        if (mediationNativeAdapter instanceof AdMobAdapter) {
            return;
        }
        Object lock = new Object();
        new AdapterCheck();
        synchronized (lock) {
            return;
        }
    }
}
