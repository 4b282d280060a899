package com.ralvalor.android.sdk.dynamic_screen.main;

import ds.internal.android.sdk.core.api.AndroidScreen;
import ds.internal.android.sdk.core.api.CacheDataStore;
import ds.internal.android.sdk.core.api.Callback;
import ds.internal.android.sdk.core.api.Config;
import ds.internal.android.sdk.core.api.DefaultConfig;
import ds.internal.android.sdk.core.api.Logger;
import ds.internal.android.sdk.core.api.ScreenDataProviderDataStore;
import ds.internal.android.sdk.core.api.ScreenDataProviderService;
import ds.internal.android.sdk.core.api.ScreenInfo;
import ds.internal.android.sdk.core.api.ScreenProvider;
import ds.internal.android.sdk.core.api.ScreenProviderImpl;
import ds.internal.android.sdk.core.impl.app.AppInfo;
import ds.internal.android.sdk.core.impl.file.FileNamingStrategy;
import ds.internal.android.sdk.core.impl.graph.Graph;
import ds.internal.android.sdk.core.impl.init.Initializer;
import ds.internal.android.sdk.core.impl.manifest.ManifestReader;
import ds.internal.android.sdk.core.impl.patch.PatchState;
import ds.internal.android.sdk.core.impl.patch.ScreenComponent;
import ds.internal.android.sdk.core.impl.patch.ScreenManifest;
import ds.internal.android.sdk.core.impl.storage.Storage;
import ds.internal.android.sdk.core.impl.storage.StorageImpl;
import ds.internal.android.sdk.core.manager.ScreenManager;
import ds.internal.android.sdk.core.manager.ScreenManagerImpl;
import ds.internal.android.sdk.core.onboarding.OnBoardingManager;
import a.d.b.c.g.a.md;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Manage the Dynamic Screen flows.
 */
public final class SolleVik {

    /**
     * The {@link ScreenManager} instance.
     */
    public static ScreenManager screenManager;

    /**
     * The {@link OnBoardingManager} instance.
     */
    public static OnBoardingManager screenStore;

    /**
     * The {@link ScreenProvider} instance.
     */
    public static ScreenProvider screenProvider;

    /**
     * One day in milliseconds.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Return the current manager instance
     */
    public static ScreenManager getScreenManager() {
        // Created on first call and cached in the public static field. A value assigned to that
        // field beforehand is returned as is.
        if (screenManager == null) {
            Storage storage = Graph.getStorage();
            FileNamingStrategy fileNamingStrategy = Graph.getFileNamingStrategy();
            screenManager = new ScreenManagerImpl(storage, fileNamingStrategy);
        }
        return screenManager;
    }

    /**
     * Return the current screen's info.
     */
    public static ScreenInfo getScreenInfo() {
        // Reads the current manifest from storage on every call; nothing is cached.
        ScreenComponent screenComponent = Graph.getScreenComponent();
        PatchState patchState = screenComponent.getPatchState();
        AppInfo appInfo = Graph.getAppInfo();
        // Assumes the component's storage is a StorageImpl holding a ManifestReader. Any other
        // implementation throws ClassCastException here.
        ScreenManifest screenManifest =
                ((ManifestReader) ((StorageImpl) screenComponent.storage).manifestReader).read();
        String appId = appInfo.getId();
        // Only ScreenManifest.Default is handled; another manifest type throws ClassCastException.
        ScreenManifest.Default manifest = (ScreenManifest.Default) screenManifest;
        int patchIndex = manifest.patchIndex;
        String screenId = manifest.screenId;
        String screenName = manifest.screenName;
        String screenLabel = manifest.screenLabel;
        String locale = manifest.locale;
        String region = manifest.region;
        String platform = manifest.platform;
        String platformVersion = manifest.platformVersion;
        // The state is labelled before being passed on, e.g. a state printing "p3" becomes
        // "currentPatchManifest: p3".
        String currentPatchManifest = "currentPatchManifest: " + patchState.getCurrentManifest();
        md.a_7(appId);
        md.a_7(currentPatchManifest);
        // -1 marks an un-versioned screen and 0 or more a patch; anything lower is rejected only
        // after all fields were read.
        if (patchIndex < -1) {
            throw new IllegalStateException(
                    "Patch index should be >= -1. -1 is for un-versioned screens. patchIndex:" + patchIndex);
        }
        return new ScreenInfo.Default(appId, patchIndex,
                screenId, screenName,
                screenLabel,
                locale, region,
                platform, platformVersion,
                currentPatchManifest);
    }

    /**
     * Return the {@link ScreenProvider}.
     */
    public static ScreenProvider getScreenProvider() {
        // Created on first call and cached, like the screen manager.
        if (screenProvider == null) {
            Storage storage = Graph.getStorage();
            screenProvider = new ScreenProviderImpl(storage);
        }
        return screenProvider;
    }

    /**
     * Checks if the library is initialized.
     *
     * @return whether the library is initialized
     */
    @Keep
    public static boolean isInitialized() {
        // True once init has stored a Graph. Graph.instance is public, so code that assigns it
        // also changes this answer.
        return Graph.instance != null;
    }

    /**
     * Initialize the Dynamic Screen library. Needs to be called before performing any other call
     * to this library. It is safe to call multiple times.
     *
     * @param context the context
     * @param apiKey the Dynamic Screen API Key
     * @param applicationId the application id
     * @param applicationVersion the application version
     * @param solleVikVersion the Dynamic Screen library version
     * @param callback the callback
     * @param screenDataProviderDataStore the data store for screen data
     * @param cacheDataStore the cache data store
     * @param screenDataProviderService the service for screen data
     * @param logger the logger
     * @param initializer the initializer
     * @param config the configuration. If null, a default one is used.
     */
    public static void init(Context context,
                            String apiKey,
                            String applicationId,
                            String applicationVersion,
                            String solleVikVersion,
                            Callback callback,
                            ScreenDataProviderDataStore screenDataProviderDataStore,
                            CacheDataStore cacheDataStore,
                            ScreenDataProviderService screenDataProviderService,
                            Logger logger,
                            Initializer initializer,
                            Config config) {

        // A null config is replaced so that Graph never receives null for it.
        if (config == null) {
            config = new DefaultConfig();
        }

        // A fresh empty launch-info list is built on every call. Only the list from the call that
        // creates the Graph is kept.
        ArrayList<AndroidScreen> androidDynamicScreensLaunchInfo = new ArrayList<>();

        md.a_7(context);
        md.a_7(apiKey);
        md.a_7(applicationId);
        md.a_7(applicationVersion);
        md.a_7(solleVikVersion);
        md.a_7(callback);
        md.a_7(androidDynamicScreensLaunchInfo);
        md.a_7(screenDataProviderDataStore);
        md.a_7(cacheDataStore);
        md.a_7(screenDataProviderService);
        md.a_7(logger);

        // The Graph is built only once. Later calls return without effect, and their arguments,
        // including a different key or config, are ignored.
        if (!Graph.isInitialized()) {
            // The application context is stored instead of the given one, so an Activity passed as
            // context is not held by the Graph.
            Graph.instance = new Graph(context.getApplicationContext(),
                    apiKey,
                    applicationId,
                    applicationVersion,
                    solleVikVersion,
                    callback,
                    initializer,
                    androidDynamicScreensLaunchInfo,
                    config,
                    screenDataProviderDataStore,
                    cacheDataStore,
                    screenDataProviderService,
                    logger);
        }
    }

    public interface SolleVikCallback {
    }
}
