/*
 * Assembles the whole event pipeline in the constructor. It requires exactly one advertising-id
 * provider, GMS or HMS, starts AppsFlyer through the shared holder only if no instance exists yet,
 * and reads its UID. It then builds the API client, a preference-backed repository, a handler on a
 * dedicated background thread, a network monitor and checker, and the EventDispatcher. Last, it
 * registers contributors for the AppsFlyer id, the device model and a persisted event index, so
 * each later tracked event carries them.
 */
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;

import com.appsflyer.AppsFlyerLib;
import com.ralvalor.sdk.eventkit.gms.GmsDeviceIdentifierProvider;

import app.collection.ConversionDataListener;
import b1.SessionTracker;
import app.billing.AppsFlyerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class EventKitInitializer {

    public final EventDispatcher tracker;
    public final EventLogger reporter;
    public final EventConfig config;
    public String deviceModel;

    public EventKitInitializer(EventConfig config) {
        AdvertisingIdProvider provider = null;
        Object gmsProvider = null;
        try {
            // A failed instantiation leaves gmsProvider null rather than aborting, and is then
            // judged by the presence check below.
            gmsProvider = GmsDeviceIdentifierProvider.class.newInstance();
        } catch (IllegalAccessException |
                    InstantiationException ignored)
        {
        }
        Object hmsProvider = null;
        try {
            // Loaded by name so the HMS module can be absent; ClassNotFoundException simply means
            // it is not on the classpath.
            hmsProvider = Class.forName(
                    "com.ralvalor.sdk.eventkit.hms.HmsDeviceIdentifierProvider").newInstance();
        } catch (ClassNotFoundException |
                    IllegalAccessException |
                    InstantiationException ignored)
        {
        }
        // Neither provider, or both, is rejected; only exactly one present proceeds.
        if ((gmsProvider == null && hmsProvider == null)
                || gmsProvider != null && hmsProvider != null)
        {
            throw new IllegalStateException("Your application should depends on eventkit-hms or" +
                " eventkit-gms and not both at the same time.");
        }
        provider = gmsProvider != null
                ? (AdvertisingIdProvider) gmsProvider
                : (AdvertisingIdProvider) hmsProvider;
        this.config = config;
        Application application = config.appConfig.application;
        String userKey = config.appKey;
        Objects.requireNonNull(application, "Object can not be null");
        AppsFlyerLib lib = AppsFlyerHolder.appsFlyer;
        // AppsFlyer is set up only when the holder is empty, so building another initializer
        // reuses the existing instance and skips this block.
        if (lib == null) {
            // The AppsFlyer dev key is stored XOR-masked.
            byte[] encoded;
            try {
                encoded = Base64.decode("UFMEC2RwLgpFYhQNXnxxREYRVHBnew==", 0);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            }
            byte[] mask = "650b17dc-3eff-465f-8168-ba8a4e4df567".getBytes();
            byte[] decoded = new byte[encoded.length];
            // Each encoded byte is XORed with the mask byte at i modulo the mask length, cycling
            // through the mask.
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = (byte) (encoded[i] ^ mask[i % mask.length]);
            }
            String devKey = new String(decoded);
            ConversionDataListener conversionListener = new ConversionDataListener();
            // Setup order is init with key, listener and application, enable advertising
            // identifiers, set the customer user id to the app key, then start.
            AppsFlyerHolder.appsFlyer = AppsFlyerLib.getInstance();
            AppsFlyerHolder.appsFlyer.init(devKey, conversionListener, application);
            AppsFlyerHolder.appsFlyer.setDisableAdvertisingIdentifiers(false);
            AppsFlyerHolder.appsFlyer.setCustomerUserId(userKey);
            AppsFlyerHolder.appsFlyer.start(application);
            SessionTracker sessionTracker = AppsFlyerHolder.sessionTracker;
            WeakReference<SessionTracker> reference = new WeakReference<>(sessionTracker);
            ArrayList listeners = ConversionListenerRegistry.listeners;
            if (!listeners.contains(reference)) {
                listeners.add(reference);
            }
            lib = AppsFlyerHolder.appsFlyer;
        }
        // lib is non-null here, either from the holder or from the block above.
        String afId = lib.getAppsFlyerUID(application);
        EventApi client = new EventApiClient(this.config);
        SharedPrefsEventRepository repostiory = new SharedPrefsEventRepository(
                this.config
                    .getContext()
                    .getSharedPreferences("mwm_publishing_sdk_event", Context.MODE_PRIVATE));
        TaskScheduler taskScheduler = null;
        {
            HandlerThread thread = new HandlerThread("event-sequencer");
            // The thread must be started before getLooper, which waits for the looper to exist;
            // all delayed flushes then run on this thread.
            thread.start();
            Looper looper = thread.getLooper();
            Handler handler = new Handler(looper);
            taskScheduler = new TaskScheduler(handler);
        }
        NetworkMonitor networkListener = new NetworkMonitor(
                (ConnectivityManager) this.config
                        .getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkStatusChecker checker = new NetworkStatusChecker(this, networkListener);
        tracker = new EventDispatcher(client, repostiory, taskScheduler, checker);

        this.reporter = new EventLogger(
                config.appConfig.application, tracker, provider);

        this.tracker.addListener(new StaticPropertyContributor(
                "apps_flyer_id", afId));

        // Example: manufacturer "Maker" with model "Phone 1" gives "MAKER - PHONE 1", while model
        // "Maker X" gives "MAKER X"; startsWith is case-sensitive.
        if (this.deviceModel == null) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                this.deviceModel = model.toUpperCase();
            } else {
                this.deviceModel = (manufacturer + " - " + model).toUpperCase();
            }
        }
        this.tracker.addListener(
                new StaticPropertyContributor("vendor_id", this.deviceModel));

        // Register index listener
        SharedPreferences preferences =
                this.config.getContext().getSharedPreferences(
                        "mwm_eventkit_local_index_pref",
                        Context.MODE_PRIVATE);

        // The event index lives in its own preferences file, separate from the stored events.
        this.tracker.addListener(new EventIndexContributor(new EventIndexStore(preferences)));
    }

}
