/*
 * Keeps an ad view's settings on the client side and mirrors them to a RemoteAdManager when one
 * exists. The size, app-event and video setters store the value in a field first and then push it
 * to adManager only if it is non-null, so values set before a manager exists stay in the fields.
 * Getters prefer the remote value and fall back to local state. Remote failures are caught and
 * handed to p instead of reaching the caller.
 */
package ads;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import adview.AdCallbacks;
import adview.AdDimensions;
import adview.PaidEventHandler;
import adview.VideoControl;
import appevents.AppEventCallback;
import appevents.AppEventHandler;

import static androidx.savedstate.d_2.p;

public final class AdViewManager {

    public final VideoControllerFactory videoControllerFactory;
    public AdDimensions[] adSizes;
    public String adUnitId;
    public AppEventHandler appEventListener;
    public AppEventCallback appEventCallback;
    public PaidEventHandler paidEventListener;
    public AdCallbacks adListener;
    public final VideoControl adSize;
    public final AdListenerWrapper listenerWrapper;
    public RemoteAdManager adManager;
    public VideoSettings videoOptions;
    public ViewGroup container;
    public boolean isPaused;
    public int gravity;

    public AdViewManager(ViewGroup viewGroup) {
        this.videoControllerFactory = new VideoControllerFactory();
        this.adSize = new VideoControl();
        this.listenerWrapper = new AdListenerWrapper(this);
        this.container = viewGroup;
        this.adManager = null;
        new AtomicBoolean(false);
        this.gravity = 0;
    }

    /**
     * Any FLEXIBLE entry in the array wins and returns a flexible parcel, ignoring the other sizes
     * and gravity. Otherwise every size goes into one parcel, which is marked adaptive only when
     * gravity is 1. For example, {a fixed size, FLEXIBLE} gives a flexible parcel, and {a fixed
     * size} with gravity 1 gives an adaptive one.
     */
    public static AdSizeParcel buildAdSize(Context context, AdDimensions[] adSizes, int gravity) {
        for (AdDimensions size : adSizes) {
            if (size.equals(AdDimensions.FLEXIBLE)) {
                return AdSizeParcel.createFlexible();
            }
        }
        AdSizeParcel parcel = new AdSizeParcel(context, adSizes);
        parcel.adaptive = gravity == 1;
        return parcel;
    }

    public final void setAdSizes(AdDimensions... adSizes) {
        this.adSizes = adSizes;
        try {
            if (this.adManager != null) {
                this.adManager.setAdSize(buildAdSize(this.container.getContext(), this.adSizes, this.gravity));
            }
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
        // Layout is requested even when there is no manager or the remote call failed, so the
        // container re-measures with the new sizes.
        this.container.requestLayout();
    }

    public final String getAdUnitId() {
        // The ID is fetched from the remote manager only when none is cached, and the result is
        // then cached. If the call fails, the ID stays null.
        if (this.adUnitId == null && this.adManager != null) {
            try {
                this.adUnitId = this.adManager.getAdUnitId();
            } catch (RemoteException e) {
                p("#007 Could not call remote method.", e);
            }
        }
        return this.adUnitId;
    }

    public final void setAdListener(AdCallbacks adListener) {
        this.adListener = adListener;
        AdListenerWrapper listenerWrapper = this.listenerWrapper;
        // The wrapper's listener is replaced under the wrapper's own lock, while this class keeps
        // its own copy in adListener.
        synchronized (listenerWrapper.lock) {
            listenerWrapper.listener = adListener;
        }
    }

    public final void setAdUnitId(String adUnitId) {
        // Any non-null ID blocks a second call, including an ID that getAdUnitId has cached from
        // the remote manager.
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public final void setAppEventListener(AppEventHandler appEventListener) {
        try {
            this.appEventListener = appEventListener;
            if (this.adManager != null) {
                // A null listener is sent as null rather than wrapped.
                this.adManager.setAppEventListener(appEventListener != null ? new AppEventHandlerWrapper(appEventListener) : null);
            }
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final void setVideoOptions(VideoSettings videoOptions) {
        try {
            this.videoOptions = videoOptions;
            if (this.adManager != null) {
                this.adManager.setVideoOptions(videoOptions == null ? null : new VideoSettingsWrapper(videoOptions));
            }
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
    }

    public final AdDimensions getCurrentAdSize() {
        AdSizeParcel currentSize;
        try {
            // The remote size wins when a manager exists and reports one. Its width, height and
            // label are copied into a new AdDimensions.
            if (!(this.adManager == null || (currentSize = this.adManager.getAdSize()) == null)) {
                return new AdDimensions(currentSize.width, currentSize.height, currentSize.label);
            }
        } catch (RemoteException e) {
            p("#007 Could not call remote method.", e);
        }
        // Falls back to the first locally set size, or to null when sizes were never set.
        if (this.adSizes != null) {
            return this.adSizes[0];
        }
        return null;
    }
}
