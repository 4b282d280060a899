/*
 * Passes a native-ad load result to a mediation listener: onAdEvent wraps the incoming
 * NativeAdSource, takes the listener and adapter held by the wrapped listener, and calls
 * onNativeAdLoaded with them.
 */
package ads;

import com.google.ads.mediation.AbstractAdViewAdapter;

import formats.NativeAd;
import mediation.NativeMediationListener;

public final class AdLoadCallbackForwarder extends NativeAdLoadedCallback {
    public final NativeAd.LoadedListener wrappedListener;

    public AdLoadCallbackForwarder(NativeAd.LoadedListener wrappedListener) {
        this.wrappedListener = wrappedListener;
    }

    @Override
    public final void onAdEvent(NativeAdSource event) {
        final NativeAd.LoadedListener wrappedListener = this.wrappedListener;
        final NativeAdWrapper nativeAd = new NativeAdWrapper(event);

        // The wrapped listener must be an AbstractAdViewAdapter.e_2; any other LoadedListener
        // makes this cast throw ClassCastException.
        final AbstractAdViewAdapter.e_2 adapterListener = (AbstractAdViewAdapter.e_2) wrappedListener;
        final NativeMediationListener mediationNativeListener = adapterListener.q;
        final AbstractAdViewAdapter mediationBannerAdapter = adapterListener.p;

        // The wrapped ad goes into a_2 before delivery, and the mediation listener must be a
        // NativeMediationBridge for the call below.
        final AbstractAdViewAdapter.a_2 nativeAdEvent = new AbstractAdViewAdapter.a_2(nativeAd);
        ((NativeMediationBridge) mediationNativeListener).onNativeAdLoaded(mediationBannerAdapter, nativeAdEvent);
    }
}
