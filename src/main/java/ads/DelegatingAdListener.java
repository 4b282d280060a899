/*
 * Forwards every ad lifecycle callback to an optional AdEventListener, and reports load failure
 * and destruction to an optional LoadCallback. Every method is synchronized on this object, so the
 * setters can swap targets between callbacks and each callback sees one consistent target. A
 * callback arriving while no delegate is set is dropped. Only onAdFailedToLoad and onDestroy reach
 * the LoadCallback.
 */
package ads;

import android.os.Bundle;

import callbacks.LoadCallback;

import javax.annotation.concurrent.GuardedBy;

public final class DelegatingAdListener extends AdListenerStub implements LoadCallbackAware {
    /**
     * Receives the forwarded callbacks; null until setDelegate is called, and null again if set to
     * null.
     */
    @GuardedBy("this")
    public AdEventListener delegate;
    /**
     * Notified only of failures through onAdFailedToLoad and of destruction through onDestroy.
     */
    @GuardedBy("this")
    public LoadCallback connectionListener;

    public DelegatingAdListener() {
    }

    @Override
    public final synchronized void onAppEventData(String n, String data) {
        // The same pattern holds in each forwarding method below: the field is read once under the
        // lock and a null delegate turns the call into a no-op.
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAppEventData(n, data);
        }
    }

    @Override
    public final synchronized void onAdClosed() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public final synchronized void onAdEvent(AdEvent event) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdEvent(event);
        }
    }

    @Override
    public final synchronized void onAdFailedToLoad(int pos) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdFailedToLoad(pos);
        }
        // A load failure completes the connection side as failed with the same code the delegate
        // received.
        LoadCallback listener = connectionListener;
        if (listener != null) {
            listener.onLoadFailed(pos);
        }
    }

    @Override
    public final synchronized void onAdImpression() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    @Override
    public final synchronized void onAdLeftApplication() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdLeftApplication();
        }
    }

    @Override
    public final synchronized void onAdLoaded() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public final synchronized void onAdOpened() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    @Override
    public final synchronized void onAdSwipe() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdSwipe();
        }
    }

    /**
     * Unlike onAdFailedToLoad, this variant reaches only the delegate, never the LoadCallback.
     */
    @Override
    public final synchronized void onAdFailedToLoadCode(int error) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdFailedToLoadCode(error);
        }
    }

    @Override
    public final synchronized void onAdExpanded() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdExpanded();
        }
    }

    @Override
    public final synchronized void onAdRefreshed() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdRefreshed();
        }
    }

    @Override
    public final synchronized void onAdMetadata(Bundle parent) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onAdMetadata(parent);
        }
    }

    @Override
    public final synchronized void onDestroy() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onDestroy();
        }
        // Destruction completes the callback's result with null while holding its lock; the result
        // must be a SettableResult or the cast throws.
        LoadCallback listener = connectionListener;
        if (listener != null) {
            // Locks are taken in the order this listener, then the callback.
            synchronized (listener) {
                ((SettableResult) listener.result).set(null);
            }
        }
    }

    @Override
    public final synchronized void onEvent(EventPayload fragment, String text) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onEvent(fragment, text);
        }
    }

    @Override
    public final synchronized void onRewardReceived(RewardItem item) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onRewardReceived(item);
        }
    }

    @Override
    public final synchronized void onRewardedVideoStarted(RewardSource ad) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onRewardedVideoStarted(ad);
        }
    }

    @Override
    public final synchronized void onVideoEnd() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onVideoEnd();
        }
    }

    @Override
    public final synchronized void onVideoPlay() {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onVideoPlay();
        }
    }

    @Override
    public final synchronized void onVideoStart(String content) {
        AdEventListener adListener = delegate;
        if (adListener != null) {
            adListener.onVideoStart(content);
        }
    }

    /**
     * Replaces any earlier callback; null stops failure and destroy notifications.
     */
    @Override
    public final synchronized void setConnectionListener(LoadCallback dbConnectionListener) {
        connectionListener = dbConnectionListener;
    }

    /**
     * Replaces any earlier delegate; null makes later callbacks no-ops.
     */
    public final synchronized void setDelegate(AdEventListener adListener) {
        delegate = adListener;
    }
}
