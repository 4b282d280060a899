package app.dynamic.screen;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import app.flow2.AnalyticsSink;
import app.flow2.ClientBinder;
import app.flow2.DoneCallback;
import app.flow2.ImageCallbacks;
import app.flow2.InAppProduct;
import app.flow2.NoOpHolder;
import app.flow2.Product;
import app.flow2.ProductBase;
import app.flow2.ProductProvider;
import app.flow2.ProviderLogger;
import app.flow2.ResultListeners;
import app.flow2.SocialAuthClient;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.sollevik.pager.PageContainerManager;
import app.sollevik.executor.ExecutorFactory;
import app.filter.eval.FilterEvaluator;
import app.imageimport.ImageImportController;
import app.navigation.PageNavigator;
import app.permission.PermissionListener;
import app.thread.Dispatcher;
import app.callback.Disposable;
import app.ids.UuidManager;
import answers.AnswerStore;
import input.store.InputStore;
import manifest.ConfigComponent;
import app.time.Clock;
import sdk.navigation.NavigationTracker;
import sdk.state.ObservableState;
import app.setup.BaseConfig;
import nb.g_2;
import x1.d_2;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service Locator Pattern
 */
public final class AppGraph {

    /**
     * The single accessor, created in the static initializer. It holds no graph of its own, so
     * every call reads whatever AppGraph.graph holds at that moment.
     */
    public static final GraphAccessor accessors;

    /**
     * Must be assigned before any getter or provider runs. Providers look dependencies up through
     * this static field, not through the instance that built them. The lint suppression is for
     * keeping an Application reference, via baseConfig, in a static field.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static AppGraph graph;
    public final ProductProvider featureFlags;
    public final BaseConfig baseConfig;
    public final ClientBinder eventSinks;
    public final ProviderLogger eventTracker;
    /**
     * Read by PlacementManagerProvider from the instance it was given, not from AppGraph.graph.
     */
    public final Set<ProductBase> capabilities;
    public final Map<String, Set<Product>> placementKeyToRequirements;
    public final ImageCallbacks configuration;
    public final SocialAuthClient appConfig;
    public final NoOpHolder httpConfig;
    public final DoneCallback timeSource;
    public final ResultListeners logs;
    public final AnalyticsSink sdkStatus;
    public final List<InAppProduct> analytics;
    public final com.bumptech.glide.g_2 scheduler;


    public final g_2 httpClient;

    public final g_2 placementManager;

    public final g_2 configProvider;

    public final g_2 endpoints;

    public final g_2 clientInfo;

    public final g_2 eventState;

    public final g_2 storage;

    public final g_2 appState;

    public final g_2 network;

    public final g_2 assetPerformance;

    public final g_2 sender;

    public final g_2 surveys;

    public final g_2 adapters;

    public final g_2 sdkVersion;

    public final g_2 permissions;

    public final g_2 eventTracker2;

    public final g_2 sessions;

    public final g_2 installation;

    public final g_2 telemetry;

    public final g_2 sdkStatus2;

    public final g_2 connectivity;

    public final g_2 userProfile;

    public final g_2 mainThreadPost;

    public final g_2 logs2;

    public final g_2 diagnostics;

    public final g_2 analytics2;

    public final g_2 scheduler2;

    public final g_2 reporting;

    public final g_2 tracking;

    public final g_2 permissionRequester;

    public final g_2 versionManager;

    public final g_2 taskRunner;

    public final g_2 surveyStore;

    public final g_2 ioPool;

    public final g_2 timeService;

    public final g_2 sessionStore;

    public final g_2 senderRegistry;

    public final g_2 hooks;


    /**
     * Parameter names do not match the fields they fill. listeners goes to analytics, defaults to
     * appConfig, loggers to eventSinks, eventSinks to logs, lifecycle to eventTracker, appConfig
     * to sdkStatus and imageLoader to scheduler. Follow the assignments, not the names, when
     * adding or reordering arguments.
     */
    public AppGraph(BaseConfig baseConfig, Set capabilities, Map placementKeyToRequirements, ImageCallbacks configuration, List listeners, ProductProvider featureFlags, SocialAuthClient defaults, ClientBinder loggers, ResultListeners eventSinks, ProviderLogger lifecycle, AnalyticsSink appConfig, com.bumptech.glide.g_2 imageLoader) {
        // httpConfig and timeSource cannot be injected; they always hold these NO_OP instances.
        NoOpHolder noOpHolder = NoOpHolder.Instances.NO_OP;
        DoneCallback noOpDoneCallback = DoneCallback.Instances.NO_OP;
        this.baseConfig = baseConfig;
        this.capabilities = capabilities;
        this.placementKeyToRequirements = placementKeyToRequirements;
        this.configuration = configuration;
        this.analytics = listeners;
        this.featureFlags = featureFlags;
        this.appConfig = defaults;
        this.eventSinks = loggers;
        this.logs = eventSinks;
        this.httpConfig = noOpHolder;
        this.timeSource = noOpDoneCallback;
        this.eventTracker = lifecycle;
        this.sdkStatus = appConfig;
        this.scheduler = imageLoader;

        // Most providers are shared INSTANCE singletons. PlacementManagerProvider and
        // InAppSyncProvider receive this graph instead.
        HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
        this.httpClient = new g_2(httpClientProvider);

        // PlacementManagerProvider combines this instance's capabilities with lookups through
        // AppGraph.graph, so this object should be the one stored there.
        PlacementManagerProvider placementManagerProvider = new PlacementManagerProvider(this);
        this.placementManager = new g_2(placementManagerProvider);


        ConfigProvider configProvider = ConfigProvider.INSTANCE;

        this.configProvider = new g_2(configProvider);


        EndpointProvider endpointProvider = EndpointProvider.INSTANCE;

        this.endpoints = new g_2(endpointProvider);

        ClientInfoProvider clientInfoProvider = ClientInfoProvider.INSTANCE;

        this.clientInfo = new g_2(clientInfoProvider);

        HttpConfigProvider httpConfigProvider = HttpConfigProvider.INSTANCE;

        // eventState comes from HttpConfigProvider. ConfigProvider, EndpointProvider,
        // ClientInfoProvider, OnboardingProvider and getEventTracker all cast it to
        // ObservableState, so that provider's result must stay one.
        this.eventState = new g_2(httpConfigProvider);

        StorageProvider storageProvider = StorageProvider.INSTANCE;

        this.storage = new g_2(storageProvider);

        AppStateProvider appStateProvider = AppStateProvider.INSTANCE;

        this.appState = new g_2(appStateProvider);

        NetworkProvider networkProvider = NetworkProvider.INSTANCE;

        this.network = new g_2(networkProvider);

        AssetPerformanceProvider assetPerformanceProvider = AssetPerformanceProvider.INSTANCE;

        this.assetPerformance = new g_2(assetPerformanceProvider);

        SyncServiceProvider syncServiceProvider = SyncServiceProvider.INSTANCE;

        // sender comes from SyncServiceProvider. getTimeSource, ReportingProvider,
        // EventTrackerProvider and AssetPerformanceProvider all cast it to
        // DynamicConfigurationSynchronizer.
        this.sender = new g_2(syncServiceProvider);

        ScreenTrackerProvider screenTrackerProvider = ScreenTrackerProvider.INSTANCE;

        this.surveys = new g_2(screenTrackerProvider);

        HistoryProviderFactory historyProviderFactory = HistoryProviderFactory.INSTANCE;

        this.adapters = new g_2(historyProviderFactory);

        InAppSyncProvider inAppSyncProvider = new InAppSyncProvider(this);

        this.sdkVersion = new g_2(inAppSyncProvider);

        InputCallbackProvider inputCallbackProvider = InputCallbackProvider.INSTANCE;

        this.permissions = new g_2(inputCallbackProvider);

        InputStorageProvider inputStorageProvider = InputStorageProvider.INSTANCE;

        this.eventTracker2 = new g_2(inputStorageProvider);

        InputImageImportProvider inputImageImportProvider = InputImageImportProvider.INSTANCE;

        this.sessions = new g_2(inputImageImportProvider);

        AppIdentifierProvider appIdentifierProvider = AppIdentifierProvider.INSTANCE;

        this.installation = new g_2(appIdentifierProvider);

        TimedEventProvider timedEventProvider = TimedEventProvider.INSTANCE;

        this.telemetry = new g_2(timedEventProvider);

        TimeTrackerProvider timeTrackerProvider = TimeTrackerProvider.INSTANCE;

        this.sdkStatus2 = new g_2(timeTrackerProvider);

        SessionProvider sessionProvider = SessionProvider.INSTANCE;

        this.connectivity = new g_2(sessionProvider);

        ScreenDataProvider screenDataProvider = ScreenDataProvider.INSTANCE;

        this.userProfile = new g_2(screenDataProvider);

        MainThreadProvider mainThreadProvider = MainThreadProvider.INSTANCE;

        this.mainThreadPost = new g_2(mainThreadProvider);

        EventProvider eventProvider = EventProvider.INSTANCE;

        this.logs2 = new g_2(eventProvider);

        ResourceProvider resourceProvider = ResourceProvider.INSTANCE;

        this.diagnostics = new g_2(resourceProvider);

        OnboardingProvider onboardingProvider = OnboardingProvider.INSTANCE;

        this.analytics2 = new g_2(onboardingProvider);

        ReportingProvider reportingProvider = ReportingProvider.INSTANCE;

        // Names are crossed here: scheduler2 holds ReportingProvider and reporting holds
        // SchedulerProvider. getReporting and ReportingProvider both read reporting.
        this.scheduler2 = new g_2(reportingProvider);

        SchedulerProvider schedulerProvider = SchedulerProvider.INSTANCE;

        this.reporting = new g_2(schedulerProvider);

        DefaultProvider defaultProvider = DefaultProvider.INSTANCE;

        this.tracking = new g_2(defaultProvider);

        TrackerProvider trackerProvider = TrackerProvider.INSTANCE;

        this.permissionRequester = new g_2(trackerProvider);

        SdkVersionProvider sdkVersionProvider = SdkVersionProvider.INSTANCE;

        this.versionManager = new g_2(sdkVersionProvider);

        SurveyAdapterProvider surveyAdapterProvider = SurveyAdapterProvider.INSTANCE;

        this.taskRunner = new g_2(surveyAdapterProvider);

        SurveyManagerProvider surveyManagerProvider = SurveyManagerProvider.INSTANCE;

        this.surveyStore = new g_2(surveyManagerProvider);

        EventTrackerProvider eventTrackerProvider = EventTrackerProvider.INSTANCE;

        this.ioPool = new g_2(eventTrackerProvider);

        TimeManagerProvider timeManagerProvider = TimeManagerProvider.INSTANCE;

        this.timeService = new g_2(timeManagerProvider);

        SessionProvider2 sessionProvider2 = SessionProvider2.INSTANCE;

        this.sessionStore = new g_2(sessionProvider2);

        SenderProvider senderProvider = SenderProvider.INSTANCE;

        this.senderRegistry = new g_2(senderProvider);

        ZipManagerProvider zipManagerProvider = ZipManagerProvider.INSTANCE;

        this.hooks = new g_2(zipManagerProvider);
    }

    /**
     * Returns baseConfig.app of the graph currently in AppGraph.graph, not of any particular
     * instance.
     */
    public static final Context getContext() {
        GraphAccessor accessor = accessors;
        return accessor.getAppContext();
    }

    public static final ImageCallbacks getSettings() {
        GraphAccessor accessor = accessors;
        return accessor.getSettings();
    }

    /**
     * Typed getters over the fields of AppGraph.graph. Each cast must match what the provider
     * behind that field builds. A provider returning another type fails at the cast, not at
     * construction.
     */
    public static final class GraphAccessor {


        /**
         * placementManager is built by PlacementManagerProvider as a ManifestFactory, so
         * ManifestFactory has to be a ConfigComponent.
         */
        public final ConfigComponent getTelemetry() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (ConfigComponent) graph.placementManager.a();
        }
        public final Context getAppContext() {

            AppGraph graph = AppGraph.graph;
            d_2.f(graph);

            Application app = graph.baseConfig.app;
            d_2.h(app, "graph!!.baseConfig.app");
            return app;
        }

        public final ObservableState getEventTracker() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (ObservableState) graph.eventState.a();
        }

        /**
         * Despite its name, this returns the DynamicConfigurationSynchronizer held in sender.
         */
        public final DynamicConfigurationSynchronizer getTimeSource() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (DynamicConfigurationSynchronizer) graph.sender.a();
        }

        public final FilterEvaluator getLifecycle() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (FilterEvaluator) graph.adapters.a();
        }

        /**
         * Returns the injected configuration field directly; no provider is involved.
         */
        public final ImageCallbacks getSettings() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return graph.configuration;
        }

        public final ImageImportController getSdkStatus() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (ImageImportController) graph.sessions.a();
        }

        public final InputStore getSurveys() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (InputStore) graph.eventTracker2.a();
        }

        /**
         * sdkStatus2 is filled from TimeTrackerProvider; the cast fixes its result type to
         * NavigationTracker.
         */
        public final NavigationTracker getConnectivity() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (NavigationTracker) graph.sdkStatus2.a();
        }

        /**
         * Returns the injected AnalyticsSink, the constructor's appConfig argument.
         */
        public final AnalyticsSink getAppConfig() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return graph.sdkStatus;
        }

        public final Dispatcher getAdapters() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (Dispatcher) graph.mainThreadPost.a();
        }

        /**
         * analytics2 holds the OnboardingController from OnboardingProvider; this cast requires it
         * to be a Disposable.
         */
        public final Disposable getAnalytics() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (Disposable) graph.analytics2.a();
        }

        /**
         * tracking comes from DefaultProvider, which builds a PageContainerManagerImpl.
         */
        public final PageContainerManager getSessions() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (PageContainerManager) graph.tracking.a();
        }

        /**
         * reporting comes from SchedulerProvider, a PageNavigatorDelegate.
         */
        public final PageNavigator getReporting() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (PageNavigator) graph.reporting.a();
        }

        /**
         * permissionRequester comes from TrackerProvider, so PermissionRequester must implement
         * PermissionListener.
         */
        public final PermissionListener getEventSinks() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (PermissionListener) graph.permissionRequester.a();
        }

        /**
         * surveyStore comes from SurveyManagerProvider, a SharedPrefsAnswerStore.
         */
        public final AnswerStore getTaskRunner() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (AnswerStore) graph.surveyStore.a();
        }

        /**
         * timeService comes from TimeManagerProvider, a ClockImpl.
         */
        public final Clock getStorage() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (Clock) graph.timeService.a();
        }

        /**
         * sessionStore comes from SessionProvider2, a UuidGenerator.
         */
        public final UuidManager getSenderRegistry() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (UuidManager) graph.sessionStore.a();
        }

        /**
         * senderRegistry comes from SenderProvider, a HandlerExecutorFactory.
         */
        public final ExecutorFactory getTracking() {

            AppGraph graph = AppGraph.graph;

            d_2.f(graph);
            return (ExecutorFactory) graph.senderRegistry.a();
        }
    }


    static {
        // Runs at class initialization, before any AppGraph exists, so accessors is never null
        // even while graph still is.
        GraphAccessor graphAccess = new GraphAccessor();
        accessors = graphAccess;
    }
}
