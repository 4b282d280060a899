/*
 * Sets up the application's process-wide services in a single onCreate pass, and exposes a rating
 * prompt that the playback and listener callbacks call back into. onCreate first fixes a
 * persistent installation id and passes it to crash reporting and the base config. It then builds
 * analytics, billing, the dynamic screen graph, the audio engine, the game bindings and the review
 * flow, publishing most results into static holders such as AppServices, Managers, AppBootstrap,
 * OnBoardingRegistry, AppModules and Utils. Order matters: the billing module, user manager and
 * graph must exist before the objects that read them. promptForRating relies on
 * foregroundActivityProvider, audioEngine, reviewManager and AppServices.ratingStrategy, all of
 * which are assigned in onCreate.
 */
package com.ralvalor.android.apps.metronome.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.SolleVikEventInterceptor;
import app.analytics.InAppProductProvider;
import app.analytics.PurchaseEventBridge;
import app.analytics.ScreenAnalyticsTracker;

import app.billing2.ActivityHolder;
import app.billing2.ActivityTracker;
import app.billing2.BillingSubscriptionStatus;
import app.billing2.ErrorLogger;

import appevents.AppEventsStore;

import app.audioloop.AudioConfig;

import app.metronome2.MetronomeAudioEngine;


import com.android.billingclient.api.BillingClient;

import navigation.AppBootstrap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import com.ralvalor.sdk.billingkit.BillingApi;
import com.ralvalor.sdk.billingkit.BillingConfig;
import com.ralvalor.sdk.billingkit.BillingManager;
import com.ralvalor.sdk.billingkit.BillingModule;
import com.ralvalor.sdk.billingkit.PurchaseUpdateListener;
import com.ralvalor.sdk.billingkit.GmsBillingManager;
import com.ralvalor.sdk.billingkit.NonConsumableProduct;
import com.ralvalor.sdk.billingkit.PlayBillingManager;
import com.ralvalor.sdk.billingkit.Product;
import com.ralvalor.sdk.billingkit.PurchaseUpdateListener2;
import com.ralvalor.sdk.billingkit.Subscription;
import com.ralvalor.sdk.billingkit.SubscriptionQueryTask;
import com.ralvalor.sdk.billingkit.ValidationResultListener;

import config.BaseConfig;

import app.crashreport.CrashlyticsHandle;

import crashdata.MetadataLimits;
import crashdata.MetadataWriteTask;
import crashdata.UserMetadata;

import app.callback.Disposable;

import app.metronome.MetronomeEngine;

import errors.ErrorReporting;

import analytics.EventConfig;
import analytics.EventKitInitializer;
import analytics.EventLogger;

import adsreward.AdsRewardStandIn;

import app.flow.Flow;

import app.game.ui.GameSession;
import app.game.ui.LevelRepositoryImpl;
import app.game.ui.SharedPreferencesScoreStore;

import app.dynamic.screen.AppGraph;

import app.image.glide.GlideImageLoader;

import inappreview.ReviewRequestCallback;
import inappreview.ReviewSession;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicMarkableReference;

import managers.Managers;

import modules.AppModules;


import metronome.MetronomeListener;
import metronome.PlaybackControl;
import metronome.Subdivision;
import metronome.TimeSignature;
import metronome.Utils;

import sdk.navigation.NavigationTracker;

import onboarding2.OnBoardingRegistry;

import signin.SignInStandIn;

import app.flow2.AnalyticsSink;
import app.flow2.ClientBinder;
import app.flow2.SocialAuthClient;
import app.pageevents.PageEventHub;
import app.pageevents.SubscriptionGate;

import app.navigation2.ScreenNavigator;
import app.sollevik.PageContainerCustomUi;

import app.sollevik.placement.PlacementManager;

import app.metronome.prefs.AppForegroundMonitor;
import app.metronome.prefs.MetronomeState;
import app.metronome.prefs.MetronomeViewModel;
import app.metronome.prefs.SharedPreferencesMetronomeSettings;
import app.metronome.prefs.TorchController;


import purchaselog.LoggingPurchaseListener;

import purchases.ProductQueryCallback;

import app.rating.RatingStorage;
import app.rating.RatingTracker;
import app.rating.UsageRules;

import review.AndroidIntentSource;
import review.IntentLauncherImpl;
import flowapi.FlowManager;

import intentsender.PendingIntentHelper;

import score.ScoreLiveDataHolder;

import app.flow2.AppConfig;
import app.flow2.ProductBase;
import app.flow2.ScreenState;

import services.AppServices;

import sessions.kit.HeartbeatEmitter;
import sessions.kit.HeartbeatSender;
import sessions.kit.ServiceLocator;

import sessionsettings.Settings;

import sdk.state.ObservableState;

import analytics2.CompositeTracker;
import analytics2.FacebookTracker;
import analytics2.JsonEventTracker;
import analytics2.TrackingListener;


import user.UserManager;

import util.ActivityResultSink;
import util.ActivityResultStore;
import okhttp3.OkHttpClient;

/**
 * The Main Class of Metronome App.
 * Initializes crash reporting, analytics, billing, dynamic screens, the audio engine,
 * the game and the in-app review prompt.
 */
public final class MetronomeApp extends Application {
    // Application-level configuration for analytics, billing and bootstrapping
    public BaseConfig baseConfig;

    // Billing Subscription Status transition to Dynamic Screen
    public BillingSubscriptionStatus appInitializer;
    /**
     * Tracks the foreground activity. promptForRating reads its currentActivity reference, and
     * onCreate assigns it first so later callbacks can read it.
     */
    public ActivityTracker foregroundActivityProvider;

    // Top-level audio handle held at the application scope for background/foreground
    public MetronomeAudioEngine audioEngine;

    /**
     * Page event hub created in onCreate. Its listener list receives the screen analytics tracker,
     * and its fanout sink is handed to the screen graph.
     */
    public PageEventHub dsWrapper;
    /**
     * Review session assigned near the end of onCreate. promptForRating dereferences it, so a
     * prompt may only run after that assignment.
     */
    public ReviewSession reviewManager;

    /**
     * Requests the in-app review flow when the rating rules allow it, stopping playback first.
     *
     * @return whether the review flow was requested
     */
    public static boolean promptForRating(MetronomeApp app) {
        // The tracker is shared static state set in onCreate. The counters read and incremented
        // below live on it, so every caller sees the same counts.
        RatingTracker ratingStrategy = AppServices.ratingStrategy;

        // The activity comes from a reference that may be missing or already cleared. Both cases
        // give null.
        Reference activityRef = app.foregroundActivityProvider.currentActivity;
        Activity activity;
        if (activityRef != null) {
            activity = (Activity) activityRef.get();
        } else {
            activity = null;
        }
        // Throws NullPointerException when no activity is in the foreground. This happens before
        // any rating rule is checked, so callers need a visible activity even when no prompt would
        // be shown.
        Objects.requireNonNull(activity);

        boolean prompted = true;
        // Prompts only when all of these hold: the user has not rated, this tracker has not
        // prompted yet (count below 1), savedVersion is below 3, and either the stop-metronome or
        // the signature/subdivision usage threshold is reached. Example: rated false, count 0,
        // savedVersion 2 and a met threshold pass. Count then becomes 1 and savedVersion 3, so any
        // later call on this tracker fails both checks.
        if (!ratingStrategy.rated && ratingStrategy.count < 1 && ratingStrategy.savedVersion < 3
                && (ratingStrategy.hasReachedThreshold(UsageRules.UsageKind.STOP_METRONOME)
                || ratingStrategy.hasReachedThreshold(UsageRules.UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION))) {
            ratingStrategy.count++;
            // Pre-increment, so the saved value is the new total. For example, 0 becomes 1 and 1
            // is stored.
            int promptCount = ++ratingStrategy.savedVersion;
            ratingStrategy.storage.saveVersion(promptCount);

            // Stop playback before the review dialog shows up
            MetronomeAudioEngine audioEngine = app.audioEngine;
            // Comparing with Boolean.TRUE treats a null running value as not running.
            if (Objects.equals(audioEngine.isRunning.getValue(), Boolean.TRUE)) {
                app.audioEngine.setRunning(false);
            }

            ReviewSession reviewSession = app.reviewManager;
            // The activity is wrapped for the completion callback, which also receives the session
            // and the request time taken just below.
            ActivityHolder holder = new ActivityHolder(activity);
            long now = System.currentTimeMillis();
            // The request completes asynchronously. prompted only reports that it was started, not
            // that the review was shown or finished.
            reviewSession.reviewManager.buildPendingIntent()
                    .addOnCompleteListener(new ReviewRequestCallback(reviewSession, holder, now));
        } else {
            // A failed rule returns false with no counters changed and playback left as it is.
            prompted = false;
        }
        return prompted;
    }

    @Override
    public final void onCreate() {
        // The base Application setup must run before everything below.
        super.onCreate();
        // Created first so the current activity is tracked before any screen opens.
        foregroundActivityProvider = new ActivityTracker(this);
        logging.Logger2.instance = new ErrorLogger();

        // The installation id lives in its own private preferences file, so it persists across
        // launches and is generated only once per install.
        final SharedPreferences prefs = getSharedPreferences("installation_id", MODE_PRIVATE);
        String installationId = prefs.getString("INSTALLATION_ID_KEY", null);
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the config and crash
            // metadata use it. A later launch reads it back and skips this branch.
            prefs.edit().putString("INSTALLATION_ID_KEY", installationId).commit();
        }

        // BaseConfig carries the context and installation id used by analytics, billing, review
        // and session setup below.
        baseConfig = new BaseConfig(this, installationId);

        // Use the installation id as crash report user id
        CrashlyticsHandle crashlytics = CrashlyticsHandle.getInstance();
        String crashUserId = baseConfig.installationId;
        UserMetadata userMetadata = crashlytics.controller.g.userMetadata;
        // The id is cut to at most 1024 characters before comparison, so a stored truncated id
        // matches the same long raw id.
        String sanitizedUserId = MetadataLimits.truncate(crashUserId, 1024);
        AtomicMarkableReference<String> userIdRef = userMetadata.userId;
        boolean userIdChanged = false;
        // Compare and set happen under the reference's lock so concurrent writers cannot both act
        // on a stale value. The mark set to true records that the value changed.
        synchronized (userIdRef) {
            String currentUserId = userMetadata.userId.getReference();
            if (!Objects.equals(sanitizedUserId, currentUserId)) {
                userMetadata.userId.set(sanitizedUserId, true);
                userIdChanged = true;
            }
        }
        // The write task is queued only on a change and outside the lock, so an unchanged id from
        // an earlier launch causes no write.
        if (userIdChanged) {
            userMetadata.backgroundWorker.submit(new MetadataWriteTask(userMetadata, 0));
        }

        // The gift store is published before the user manager, which receives it as a dependency.
        AppServices.giftManager = new app.gifts.GrantedGiftsStore(this);

        EventKitInitializer eventModule = new EventKitInitializer(new EventConfig(baseConfig, new OkHttpClient()));
        EventLogger eventLogger = eventModule.reporter;
        // Events fan out to both trackers through the composite. The JSON tracker reports through
        // the event kit's logger.
        List trackers = CollectionsKt.listOf(new TrackingListener[]{new JsonEventTracker(eventLogger), new FacebookTracker(this)});
        AppEventsStore.appEventSender = new CompositeTracker(trackers);

        // Initialize the billing kit with the app's products
        List products = CollectionsKt.listOf(new Product[]{
                new Subscription("gplay.com.mwm.metronome.subscription.weekly.07.07.99", "weekly", 7, 7.99f),
                new Subscription("gplay.com.mwm.metronome.subscription.monthly.07.09.99", "monthly", 7, 9.99f),
                new Subscription("gplay.com.mwm.metronome.subscription.annually.07.49.99", "yearly", 7, 49.99f),
                new Subscription("gplay.com.mwm.metronome.subscription.monthly.03.00.99", "monthly", 3, 0.99f),
                new NonConsumableProduct()});
        // The billing config takes the base config and the five products listed above: four
        // subscriptions and one non-consumable.
        BillingConfig billingConfig = new BillingConfig(baseConfig, products);
        BillingModule billingModule = new BillingModule(billingConfig);

        // Connect the billing client on first start only
        BillingManager billingManager = (BillingManager) billingModule.getBillingApi();
        // Only a manager in state 1 is connected. It is switched to state 2 before any work, so
        // another pass with the same manager skips this block.
        if (billingManager.connectionState == 1) {
            billingManager.setConnectionState(2);
            // Both validators get a listener bound to the manager before the client connects.
            billingManager.managedValidator.onStarted(new ValidationResultListener(billingManager));
            billingManager.unmanagedValidator.onStarted(new ValidationResultListener(billingManager));

            GmsBillingManager gmsBillingManager = (GmsBillingManager) billingManager.billingClient;
            PlayBillingManager playBilling = gmsBillingManager.client;
            Context billingContext = playBilling.context;
            PurchaseUpdateListener2 purchasesListener = playBilling.purchaseListener;
            // Both checks run before the BillingClient is built. A missing context or purchases
            // listener aborts onCreate with IllegalArgumentException.
            if (billingContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (purchasesListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            // The Play Billing library requires enablePendingPurchases before build. The purchases
            // listener passed here receives purchase updates from the client.
            playBilling.billingClient = BillingClient.newBuilder(billingContext).enablePendingPurchases().setListener(purchasesListener).build();
            // The connection listener is set after the client is built and is bound to the GMS
            // manager.
            gmsBillingManager.client.connectionListener = new PurchaseUpdateListener(gmsBillingManager);

            GmsBillingManager eventClient = (GmsBillingManager) billingManager.billingClient;
            // Each add to the client is guarded by contains, so the same listener is never
            // registered twice.
            if (!eventClient.listeners.contains(billingManager.connectionListener)) {
                eventClient.listeners.add(billingManager.connectionListener);
            }

            GmsBillingManager errorClient = (GmsBillingManager) billingManager.billingClient;
            if (!errorClient.pendingCallbacks.contains(billingManager.purchaseUpdateListener)) {
                errorClient.pendingCallbacks.add(billingManager.purchaseUpdateListener);
            }

            GmsBillingManager queryClient = (GmsBillingManager) billingManager.billingClient;
            ProductQueryCallback productQueryCallback = new ProductQueryCallback(billingManager);
            SubscriptionQueryTask queryTask = new SubscriptionQueryTask(queryClient, productQueryCallback);
            // Connection starts with the query task, which holds the product query callback bound
            // to this manager.
            queryClient.client.connect(queryTask);
        }

        // The user manager combines billing with granted gifts. Later code reads its isSubscribed
        // value to gate features.
        Managers.userManager = new UserManager(billingModule.getBillingApi(), AppServices.giftManager);

        dsWrapper = new PageEventHub();

        // The gate receives billing and the user manager, so it needs the user manager assigned
        // just above.
        SubscriptionGate subscriptionGate = new SubscriptionGate(billingModule.getBillingApi(), Managers.userManager);
        PageEventHub solleVikWrapper = dsWrapper;
        ScreenAnalyticsTracker screenTracker = new ScreenAnalyticsTracker(eventModule.reporter);
        // Guarded so the screen tracker is added to the hub only once.
        if (!solleVikWrapper.listeners.contains(screenTracker)) {
            solleVikWrapper.listeners.add(screenTracker);
        }

        BillingApi billingApi = billingModule.getBillingApi();
        ActivityResultStore mListenerList = new ActivityResultStore();
        ActivityResultSink activityResultSink = new ActivityResultSink();
        // The bridge links billing to the activity result store and sink created just above.
        PurchaseEventBridge purchaseEventBridge = new PurchaseEventBridge(billingApi, activityResultSink, mListenerList);

        SocialAuthClient solleVikSdkExtension = new SignInStandIn();

        EmptySet noLevels = EmptySet.INSTANCE;
        // Each screen key maps to an empty level set. The graph branch below copies these into its
        // own map.
        Map nav_screens_settings = MapsKt.mapOf(
                new Pair<>("MET#application_start#onboarding", noLevels),
                new Pair<>("MET#metronome_tap#store", noLevels),
                new Pair<>("MET#metronome_change_sound#store", noLevels),
                new Pair<>("MET#game_level_locked#store", noLevels),
                new Pair<>("MET#game_result_next_level_locked#store", noLevels));

        ClientBinder solleVikProviderLogger = new AdsRewardStandIn();
        AnalyticsSink hub = dsWrapper.fanout;
        GlideImageLoader imageLoader = new GlideImageLoader();
        InAppProductProvider productProvider = new InAppProductProvider(this, billingModule.getBillingApi());
        PageContainerCustomUi glideOptions = new PageContainerCustomUi();
        ArrayList extensions = new ArrayList<>();

        // The dynamic screen graph is built once per process. If AppGraph.graph already exists,
        // the values built above are not used for it, and navigation tracking, flows and
        // placements are not started again.
        if (AppGraph.graph == null) {
            // The union of the empty set and ProductBase.products holds exactly the product set's
            // contents.
            Set defaultLevels = SetsKt.plus(noLevels, ProductBase.products);

            // Normalize the placement levels into an insertion-ordered map
            ArrayList<Pair> normalizedEntries = new ArrayList<>(nav_screens_settings.size());
            for (Map.Entry entry : (Set<Map.Entry>) nav_screens_settings.entrySet()) {
                Object key = entry.getKey();
                // Adding the empty set yields a new set with the same contents, so the graph's map
                // does not share the value sets created above.
                Set levels = SetsKt.plus((Set) entry.getValue(), EmptySet.INSTANCE);
                normalizedEntries.add(new Pair(key, levels));
            }

            // Capacity comes from the entry count through Kotlin's mapCapacity and is raised to at
            // least 16. With the five entries above, mapCapacity gives a value below 16, so the
            // map starts at 16.
            int c1 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(normalizedEntries, 10));
            int c2 = c1 < 16 ? 16 : c1;
            // LinkedHashMap keeps the screen keys in their declared order.
            Map normalized = new LinkedHashMap<>(c2);
            for (Pair pair : normalizedEntries) {
                normalized.put(pair.getFirst(), pair.getSecond());
            }

            // The graph is a process-wide static. Every later lookup in onCreate reads it through
            // AppGraph.graph.
            AppGraph.graph = new AppGraph(baseConfig, defaultLevels, normalized, imageLoader, extensions, productProvider, solleVikSdkExtension, solleVikProviderLogger, purchaseEventBridge, subscriptionGate, hub, glideOptions);
            ((NavigationTracker) AppGraph.graph.sdkStatus2.getValue()).start();

            // The navigation tracker, connectivity flow and placement manager are fetched from the
            // graph and started in that order, once per graph.
            AppGraph solleVikFlowManager = AppGraph.graph;
            Objects.requireNonNull(solleVikFlowManager);
            ((Flow) solleVikFlowManager.connectivity.getValue()).start();

            AppGraph solleVikPlacementManager = AppGraph.graph;
            Objects.requireNonNull(solleVikPlacementManager);
            ((PlacementManager) solleVikPlacementManager.userProfile.getValue()).start();
        }

        // From here on AppGraph.graph is non-null whichever branch ran, so each requireNonNull
        // below holds.

        AppConfig.ConfigLoader configLoader = AppConfig.INSTANCE;
        // A fresh screen state is set on the graph's event state on every onCreate, even when the
        // graph already existed.
        ScreenState initialScreenState = new ScreenState();

        AppGraph solleVikComponent = AppGraph.graph;
        Objects.requireNonNull(solleVikComponent);
        ((ObservableState) solleVikComponent.eventState.getValue()).setState(initialScreenState);

        // The config loader is a singleton. Its config is started after the screen state is set,
        // and its synchronizer later goes to the subscription status.
        configLoader.getConfig().start();

        SolleVikEventInterceptor eventInterceptor = new SolleVikEventInterceptor();
        // The interceptor is attached to the event kit's tracker, separately from the composite
        // trackers above.
        eventModule.tracker.addListener(eventInterceptor);

        EventLogger purchaseEventLogger = eventModule.reporter;
        BillingApi purchaseBillingApi = billingModule.getBillingApi();
        LoggingPurchaseListener purchaseLoggingListener = new LoggingPurchaseListener(purchaseEventLogger);
        BillingManager purchaseBillingManager = (BillingManager) purchaseBillingApi;
        // Guarded so the logging listener is registered on the billing manager's purchase
        // listeners only once.
        if (!purchaseBillingManager.purchaseListeners.contains(purchaseLoggingListener)) {
            purchaseBillingManager.purchaseListeners.add(purchaseLoggingListener);
        }

        // Audio configuration is created once per process and reused. Its sample rate and frames
        // per buffer configure the engine below.
        if (AudioConfig.instance == null) {
            AudioConfig.instance = new AudioConfig(this);
        }

        AudioConfig globalConfig = AudioConfig.instance;
        // The same engine instance is shared by the audio engine wrapper and the game session
        // built later.
        MetronomeEngine engine = new MetronomeEngine(this, globalConfig.sampleRate, globalConfig.framesPerBuffer);
        audioEngine = new MetronomeAudioEngine(engine);

        // Rating Strategy initialization
        RatingStorage persistentStateStorage = new RatingStorage(this);
        // The rating tracker must exist before any playback or listener callback calls
        // promptForRating.
        AppServices.ratingStrategy = new RatingTracker(persistentStateStorage);

        // UI navigation dependencies
        AppGraph uiComponent = AppGraph.graph;
        Objects.requireNonNull(uiComponent);
        ScreenNavigator pageContainerManager = (ScreenNavigator) uiComponent.scheduler2.getValue();
        // The navigator, activity tracker and audio engine are published statically for UI code
        // that reads them from AppBootstrap.
        AppBootstrap.pageContainerManager = pageContainerManager;
        AppBootstrap.foregroundActivityProvider = foregroundActivityProvider;
        AppBootstrap.audioEngine = audioEngine;

        OnBoardingRegistry registry = OnBoardingRegistry.INSTANCE;
        AppGraph onBoardingComponent = AppGraph.graph;
        Objects.requireNonNull(onBoardingComponent);
        Disposable dynamicOnBoardingManager = (Disposable) onBoardingComponent.analytics2.getValue();
        AppGraph pageComponent = AppGraph.graph;
        Objects.requireNonNull(pageComponent);
        ScreenNavigator onBoardingPages = (ScreenNavigator) pageComponent.scheduler2.getValue();
        // Onboarding receives the graph's disposable, the navigator and the user manager as its
        // tracker.
        OnBoardingRegistry.dynamicOnBoardingManager = dynamicOnBoardingManager;
        OnBoardingRegistry.onBoardingSettings = onBoardingPages;
        OnBoardingRegistry.onBoardingTracker = Managers.userManager;

        // Subscription status combines billing with the config synchronizer and is published
        // through AppModules below.
        appInitializer = new BillingSubscriptionStatus(billingModule.getBillingApi(), configLoader.getConfig().synchronizer);

        // config audio settings (Settings, Flash light)
        final MetronomeAudioEngine audioEngine2 = audioEngine;
        Utils.audioEngine = audioEngine2;
        // Sounds are extracted before any stored setting is applied to the engine.
        audioEngine2.extractSounds();

        // The torch and foreground monitors both hold the same audio engine, so they act on the
        // same playback.
        Utils.flashLightManager = new TorchController(audioEngine2, this);
        Utils.backgroundManager = new AppForegroundMonitor(this, audioEngine2);
        Utils.userPreferencesStorage = new SharedPreferencesMetronomeSettings(this);

        final MetronomeState metronomeSettings = Utils.userPreferencesStorage;
        // The view model wraps the same settings store that Utils exposes.
        Utils.userPreferencesManager = new MetronomeViewModel(metronomeSettings);

        // Stored settings are pushed into the engine before any observer is attached. The sound
        // comes from getSubdivisionIndex, and the subdivision from normalizeSubdivision applied to
        // the view model's default.
        audioEngine2.setBpm(metronomeSettings.getBpm());
        audioEngine2.selectSound(metronomeSettings.getSubdivisionIndex());
        audioEngine2.setTimeSignature(metronomeSettings.getTimeSignature());
        audioEngine2.setSubdivision(metronomeSettings.normalizeSubdivision(MetronomeViewModel.defaultSubdivision));
        audioEngine2.setDownBeatEnabled(metronomeSettings.isSoundEnabled());

        final MetronomeViewModel metronomeViewModel = Utils.userPreferencesManager;
        // Register ViewModel observers to sync with AudioEngine
        audioEngine2.bpm.observeForever(metronomeViewModel.bpmObserver);
        audioEngine2.downBeatEnabled.observeForever(metronomeViewModel.soundObserver);
        audioEngine2.timeSignature.observeForever(metronomeViewModel.timeSignatureObserver);
        audioEngine2.subdivision.observeForever(metronomeViewModel.subdivisionObserver);
        audioEngine2.selectedSound.observeForever(metronomeViewModel.beatObserver);

        // Initialize FlashLight Manager
        Utils.flashLightManager.setEnabled(Utils.userPreferencesManager.view.isAccentEnabled());
        // The torch is enabled from the stored accent flag, and its state is then observed by the
        // view model.
        Utils.flashLightManager.torchState.observeForever(Utils.userPreferencesManager.accentObserver);

        // Background handling is enabled from the playing flag, and foreground changes are then
        // observed.
        Utils.backgroundManager.setEnabled(Utils.userPreferencesManager.view.isPlaying());
        Utils.backgroundManager.foreground.observeForever(Utils.userPreferencesManager.backgroundObserver);

        // Binding gameEngine, event store, and storage for the UI layer
        AppEventsStore appEventsStore = AppEventsStore.instance;
        // The game session drives the same engine as the metronome.
        AppBootstrap.gameEngine = new GameSession(engine);
        AppBootstrap.appEventsStore = appEventsStore;
        SharedPreferencesScoreStore scoreStorage = AppBootstrap.scoreStorage = new SharedPreferencesScoreStore(this);
        // Levels are built from the score store and the user manager.
        AppBootstrap.levelRepository = new LevelRepositoryImpl(scoreStorage, Managers.userManager);

        // The holder wraps the score store. Its observer is attached to the game session's state
        // on the next line.
        ScoreLiveDataHolder scoreObserverHolder = new ScoreLiveDataHolder(AppBootstrap.scoreStorage);
        // observe Game levels updates
        AppBootstrap.gameEngine.stateLiveData.observeForever(scoreObserverHolder.observer);

        // These modules are published after the subscription status and registry exist.
        AppModules.appEventModule = appEventsStore;
        AppModules.appInitializer = appInitializer;
        AppModules.onBoardingModule = registry;

        // Starts/Stop metronome running and opens the store for locked features
        Utils.playbackControl = new PlaybackControl() {

            @Override
            public final void setRunning(boolean running) {
                // Only a start records a stop-metronome usage and may show the rating prompt. A
                // false value does nothing here.
                if (running) {
                    AppServices.ratingStrategy.recordUsage(UsageRules.UsageKind.STOP_METRONOME);
                    MetronomeApp.promptForRating(MetronomeApp.this);
                }
            }

            @Override
            public final boolean isRunning() {
                // Subscribed users get false and no store screen. A false or null subscription
                // value opens the store with code 1 and returns true.
                if (Objects.equals(Managers.userManager.isSubscribed.getValue(), Boolean.TRUE)) {
                    return false;
                }

                // If not subscribed then open store screen
                AppBootstrap.goToStore(1);
                return true;
            }

            @Override
            public final boolean isBeatActive(int totalBeats) {
                // A count below 1 returns false without checking the subscription. For example, 0
                // returns false, while 4 for a non-subscriber opens the store with code 2 and
                // returns true.
                if (totalBeats < 1) {
                    return false;
                }

                if (Objects.equals(Managers.userManager.isSubscribed.getValue(), Boolean.TRUE)) {
                    return false;
                }

                // If not subscribed then open store screen
                AppBootstrap.goToStore(2);
                return true;
            }
        };

        // Forwards user actions on the metronome to analytics and the rating prompt
        Utils.metronomeListener = new MetronomeListener() {

            @Override
            public final void onStart() {
                // Each callback here only forwards to the composite event sender assigned earlier
                // in onCreate.
                AppEventsStore.appEventSender.showSettingsScreen();
            }

            @Override
            public final void onTempoChanged(int beatsPerMinute) {
                AppEventsStore.appEventSender.onBpmSoundChanged(beatsPerMinute);
            }

            @Override
            public final void onStop() {
                AppEventsStore.appEventSender.onWheelTempo();
            }

            @Override
            public final void onTickTypeChanged(int tickType) {
                // Only tick type 4 sends an event. Every other value is ignored.
                if (tickType == 4) {
                    AppEventsStore.appEventSender.onTapTempo();
                }
            }

            @Override
            public final void onTick(boolean isPlaying, int tappedBpm, TimeSignature timeSignature, Subdivision subdivision, int beatIndex) {
                AppEventsStore.appEventSender.onPlayPauseToggled(isPlaying, tappedBpm, timeSignature, subdivision, beatIndex);
            }

            public final void onSignatureCustomization() {
                // Records the signature/subdivision usage, then tries the prompt. onPause and
                // onReset both route here.
                AppServices.ratingStrategy.recordUsage(UsageRules.UsageKind.SIGNATURE_AND_SUBDIVISION_CUSTOMIZATION);
                MetronomeApp.promptForRating(MetronomeApp.this);
            }

            @Override
            public final void onPause() {
                onSignatureCustomization();
            }

            @Override
            public final void onReset() {
                onSignatureCustomization();
            }
        };

        BaseConfig reviewConfig = baseConfig;
        FlowManager manager;
        // Debug configs use the pending-intent helper. Others launch through the application
        // context, falling back to this when it is null.
        if (reviewConfig.debug) {
            manager = new PendingIntentHelper(this);
        } else {
            Context appContextRef = getApplicationContext();
            Context reviewContext = appContextRef == null ? this : appContextRef;
            manager = new IntentLauncherImpl(new AndroidIntentSource(reviewContext));
        }
        // reviewManager is set only from this point, so promptForRating can reach it only after
        // this assignment.
        reviewManager = new ReviewSession(manager, eventModule.reporter);

        // Session heartbeat tracking
        BaseConfig sessionConfig = this.baseConfig;
        // Session settings are built with only the two zero longs and the value 7 set; the rest
        // are null.
        Settings sessionSettings = new Settings(null, 0L, 0L, 7, null);
        // The service locator and the session activity tracker are created once per process, and a
        // repeated onCreate reuses them.
        if (ServiceLocator.instance == null) {
            ServiceLocator.instance = new ServiceLocator(sessionConfig, sessionSettings);
        }

        Application applicationContext = sessionConfig.app;
        ServiceLocator modules2 = ServiceLocator.instance;
        Objects.requireNonNull(modules2);
        // The emitter and sender come from the locator's holders and are handed to the session
        // activity tracker.
        HeartbeatEmitter emitter = (HeartbeatEmitter) modules2.emitterLazy.get();
        ServiceLocator modules3 = ServiceLocator.instance;
        Objects.requireNonNull(modules3);
        HeartbeatSender sender = (HeartbeatSender) modules3.senderLazy.get();
        if (sessions.kit.ActivityTracker.instance == null) {
            sessions.kit.ActivityTracker.instance = new sessions.kit.ActivityTracker(applicationContext, emitter, sender);
        }

        // Logged last, so the start event goes out only after all setup above has run without
        // throwing.
        eventModule.reporter.logEvent("application_start", "");
    }
}
