/*
 * Shows a banner ad inside a FrameLayout and runs its load, refresh and teardown. loadAd runs on
 * the main thread. It puts the request parcel into the shared request builder, builds a loader
 * component through createAdLoader, starts it, keeps the future in loadFuture, and has
 * LoadCallback run on the factory's executor when that future completes. Ad events reach the
 * listener given to setAdEventListener through eventForwarder. startRefreshTimer schedules a
 * RefreshRunnable after the response's refresh interval. cleanupAndDestroy releases the
 * controller, clears the frame, unregisters the refresh task from the foreground tracker and calls
 * destroy. Many interface methods here are empty or return null or false.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;

import checks.ThreadAsserts;
import core.ServiceLocator;
import overlay.AdOverlay;
import overlay.AdOverlayOptions;
import overlay.OverlayListener;
import sizing.AdSizes;
import timing.TimeSource;
import wrapper.ObjectHolder;
import wrapper.WrappedObject;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.concurrent.GuardedBy;

public final class BannerAdView extends AdManagerStub
    implements OverlayListener, AdEventSink, ForegroundListener {
    /**
     * Set by startRefreshTimer; when it is non-null, cleanupAndDestroy removes it from the
     * foreground tracker's listener list.
     */
    public RefreshTask refreshTask;

    public final FrameLayout adFrame;
    public final AdFactory adFactory;
    public final Context context;

    /**
     * loadAd replaces this with a new unset flag each time it starts a load, and cleanupAndDestroy
     * flips it to true.
     */
    public AtomicBoolean destroyed = new AtomicBoolean();

    /**
     * Receives ad events from the loader's listener module and passes them to the listener from
     * setAdEventListener, which it updates under its own lock.
     */
    public final AdEventForwarder eventForwarder = new AdEventForwarder();
    public AdEventListener listener;

    /**
     * Non-null once a load has started; isLoading reports true while it is not done, and loadAd
     * starts nothing while it is set.
     */
    @GuardedBy("this")
    public ResponseFuture loadFuture;
    @GuardedBy("this")
    public final AdRequestBuilder requestBuilder = new AdRequestBuilder();

    @GuardedBy("this")
    public AdResponse adResponse;

    /**
     * Size and ad unit id go straight into the request builder, which is where getAdUnitId reads
     * the unit id back from.
     */
    public BannerAdView(AdFactory adFactory, Context context, AdSize adSize, String str) {
        adFrame = new FrameLayout(context);
        this.adFactory = adFactory;
        this.context = context;
        this.requestBuilder.adSize = adSize;
        this.requestBuilder.adUnitId = str;
    }

    /**
     * Builds an overlay whose side padding depends on whether the response's content view reports
     * a mirrored state; top padding always takes the OVERLAY_PADDING flag value.
     */
    public static AdOverlay createAdRequest(BannerAdView view,
        AdResponse adResponse) {
        int i = 0;
        AdContentView contentView = adResponse.contentView;
        ConfigFlag key = ConfigFlags.OVERLAY_PADDING;
        // A null content view counts as not mirrored.
        boolean z = contentView != null && contentView.getViewState().isMirrored();
        int intValue = ClientSingletons.instance.flags.get(key).intValue();
        AdOverlayOptions bannerRequestOptions = new AdOverlayOptions();
        bannerRequestOptions.size = 50;
        // Example with a flag value of 8: mirrored gives left 8, right 0, top 8; not mirrored
        // gives left 0, right 8, top 8.
        bannerRequestOptions.leftPadding = z ? intValue : 0;
        if (!z) {
            i = intValue;
        }
        bannerRequestOptions.rightPadding = i;
        bannerRequestOptions.topPadding = intValue;
        // The view is passed as the overlay's third argument; it implements OverlayListener, and
        // its onOverlayClosed runs cleanupAndDestroy.
        AdOverlay overlay = new AdOverlay(view.context, bannerRequestOptions, view);
        return overlay;
    }

    /**
     * Converts the first size spec of the view's current response into an AdSize, the same
     * conversion getAdSize performs.
     */
    public static AdSize createAdSize(BannerAdView bannerAdView) {
        AdSize adSize = AdSizes.fromSpecs(bannerAdView.context, Collections.singletonList(((AdSizeSpec) bannerAdView.adResponse.details.adSizes.get(0))));
        return adSize;
    }

    @Override
    public final synchronized String getAdUnitId() {
        String str;
        str = this.requestBuilder.adUnitId;
        return str;
    }


    public final void cleanupAndDestroy() {
        // Only the first call after a load tears the ad down.
        if (this.destroyed.compareAndSet(false, true)) {
            // Reading the field once into a local means the null check and the controller read see
            // the same response.
            AdResponse adResponse = this.adResponse;
            AdController controller = adResponse != null ? adResponse.controller : null;
            if (controller != null) {
                try {
                    controller.release();
                } catch (RemoteException e) {
                    androidx.savedstate.d_2.l("", e);
                }
            }
            this.adFrame.removeAllViews();
            RefreshTask refreshTask = this.refreshTask;
            if (refreshTask != null) {
                // Locks are taken tracker first, then registry; a null registry means there is
                // nothing to remove.
                ForegroundTracker tracker = ServiceLocator.instance.foregroundTracker;
                synchronized (tracker.lock) {
                    ListenerRegistry registry = tracker.registry;
                    if (registry != null) {
                        synchronized (registry.lock) {
                            registry.listeners.remove(refreshTask);
                        }
                    }
                }
            }
            // destroy requires the main thread, so this teardown must run there as well.
            destroy();
        }
    }


    /**
     * The context module carries the context and request config. The listener module sends ad
     * events to eventForwarder and to this view, both through the factory's executor.
     */
    public final synchronized AdLoaderComponent createAdLoader(AdRequestConfig mediationAdRequest) {
        AdLoaderComponentBuilder builder = this.adFactory.newAdLoaderBuilder();
        ContextModule.Builder contextBuilder = new ContextModule.Builder();
        contextBuilder.context = this.context;
        contextBuilder.requestConfig = mediationAdRequest;
        ContextModule contextModule = new ContextModule(contextBuilder);
        builder.contextModule = contextModule;
        ListenerModule.Builder listenerBuilder = new ListenerModule.Builder();
        listenerBuilder.addAdListener(this.eventForwarder, this.adFactory.getExecutor());
        Executor executor = this.adFactory.getExecutor();
        listenerBuilder.eventListeners.add(new ExecutorListener<>(this, executor));
        builder.listenerModule = new ListenerModule(listenerBuilder);
        return builder.build();
    }

    @Override
    public final synchronized boolean loadAd(AdRequestParcel adRequestParcel) {
        synchronized (this) {
            // The thread check comes before any state is changed.
            ThreadAsserts.assertMainThread("loadAd must be called on the main UI thread.");
            boolean z = false;
            // While a load future exists, the call returns false and starts nothing.
            if (this.loadFuture == null) {
                // A fresh flag lets cleanupAndDestroy tear down again for this new load.
                this.destroyed = new AtomicBoolean();
                com.bumptech.glide.g_2.v(this.context, adRequestParcel.extras);
                AdRequestBuilder builder = this.requestBuilder;
                builder.request = adRequestParcel;
                // The config is built only after the request parcel is set on the builder.
                AdRequestConfig requestConfig = builder.build();
                AdLoaderComponent createAdLoader = createAdLoader(requestConfig);
                TaskFuture<AdResponse> future = createAdLoader.loader().start();
                // Stored before the listener is attached, so isLoading reports true from here on.
                this.loadFuture = (ResponseFuture) future;
                LoadCallback callback = new LoadCallback(this, createAdLoader);
                Executor executor = this.adFactory.getExecutor();
                // The runner pairs the future with LoadCallback, which also holds the loader
                // component, and it runs on the factory's executor once the future completes.
                FutureCallbackRunner runner = new FutureCallbackRunner(future, callback);
                ((ResponseFuture) future).addListener(runner, executor);
                z = true;
            }
            return z;
        }
    }

    @Override
    public final synchronized AdSize getAdSize() {
        AdSize adSize;
        ThreadAsserts.assertMainThread("getAdSize must be called on the main UI thread.");
        AdResponseBase response = this.adResponse;
        // Only the first size spec is used; the result is null while no response is loaded.
        adSize = response != null ? AdSizes.fromSpecs(this.context, Collections.singletonList(((AdSizeSpec) response.details.adSizes.get(0)))) : null;
        return adSize;
    }


    @Override
    public final void startRefreshTimer() {
        // Does nothing without a response or when the refresh interval is zero or less.
        final AdResponse adResponse = this.adResponse;
        if (adResponse != null) {
            final int i = adResponse.refreshIntervalMillis;
            if (i > 0) {
                ScheduledExecutorService service = this.adFactory.getScheduler();
                TimeSource clock = ServiceLocator.instance.clock;
                RefreshTask refreshTask = new RefreshTask(service, clock);
                this.refreshTask = refreshTask;
                RefreshRunnable refreshRunnable = new RefreshRunnable(this);
                // task, deadline and scheduledFuture are all set under the task's lock, so code
                // that locks the task sees the three together.
                synchronized (refreshTask) {
                    refreshTask.task = refreshRunnable;
                    // The deadline is the clock time at which the refresh is due; for example, now
                    // 1000 ms plus an interval of 30000 gives 31000, the same moment the schedule
                    // delay below targets.
                    refreshTask.deadline = clock.now() + ((long) i);
                    refreshTask.scheduledFuture = service.schedule(refreshRunnable, (long) i, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    @Override
    public final Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public final void setPurchaseListener(PurchaseListener purchaseListener) {
    }

    @Override
    public final void setStringPairListener(StringPairListener stringPairListener) {
    }

    @Override
    public final void setClickListener(ClickListener clickListener) {
    }

    @Override
    public final synchronized void recordImpression() {
    }

    @Override
    public final synchronized void setAdSettings(AdSettings adSettings) {
    }

    @Override
    public final synchronized void setVideoOptions(VideoOptionsParcel videoOptionsParcel) {
    }

    @Override
    public final void setPublisherInfo(PublisherInfo publisherInfo) {
        // Stored on the builder and picked up when the next loadAd builds its config.
        this.requestBuilder.publisherInfo = publisherInfo;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onForeground() {
    }

    @Override
    public final void onBackground() {
    }

    @Override
    public final synchronized void resume() {
        ThreadAsserts.assertMainThread("resume must be called on the main UI thread.");
    }

    @Override
    public final void onOverlayOpened() {
    }

    @Override
    public final void setAdEventListener(AdEventListener adEventListener) {
        // Kept both here and in the forwarder; the forwarder's copy is set under its lock because
        // events reach it through the executor.
        this.listener = adEventListener;
        AdEventForwarder adEventForwarder = this.eventForwarder;
        synchronized (adEventForwarder) {
            adEventForwarder.listener = adEventListener;
        }
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final synchronized void destroy() {
        ThreadAsserts.assertMainThread("destroy must be called on the main UI thread.");
        AdResponseBase response = this.adResponse;
        if (response != null) {
            response.destroy();
        }
    }

    @Override
    public final ClientListener getClientListener() {
        return null;
    }

    @Override
    public final synchronized String getAdapterClassName() {
        return null;
    }

    @Override
    public final void onUserLeave() {
    }

    @Override
    public final synchronized VideoController getVideoController() {
        return null;
    }

    @Override
    public final synchronized String getResponseId() {
        return null;
    }

    @Override
    public final synchronized void setAdSize(AdSize adSize) {
        ThreadAsserts.assertMainThread("setAdSize must be called on the main UI thread.");
    }

    @Override
    public final WrappedObject getAdFrame() {
        ThreadAsserts.assertMainThread("getAdFrame must be called on the main UI thread.");
        // Each call returns a new holder around the same frame.
        return new ObjectHolder<>(this.adFrame);
    }

    @Override
    public final void setMetadataListener(MetadataListener metadataListener) {
    }

    @Override
    public final void setImmersiveMode(boolean z) {
    }

    @Override
    public final void setUserId(String str) {
    }

    @Override
    public final synchronized void pause() {
        ThreadAsserts.assertMainThread("pause must be called on the main UI thread.");
    }

    @Override
    public final void onOverlayClosed() {
        // Closing the overlay tears the ad down.
        cleanupAndDestroy();
    }

    @Override
    public final void showInterstitial() {
    }

    @Override
    public final void setClientListener(ClientListener clientListener) {
    }

    @Override
    public final synchronized boolean isLoading() {
        ResponseFuture responseFuture = this.loadFuture;
        // True only while a load has started and its future is not yet done.
        return (responseFuture == null || responseFuture.isDone()) ? false : true;
    }

    @Override
    public final synchronized void setManualImpressionsEnabled(boolean z) {
    }

    @Override
    public final StringPairListener getStringPairListener() {
        return null;
    }

    @Override
    public final synchronized void setAdReporter(AdReporter adReporter) {
    }
}
