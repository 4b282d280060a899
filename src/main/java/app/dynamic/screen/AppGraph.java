/*
 * Collects the shared objects of the dynamic screen code in one place. Twelve constructor
 * arguments and two no-op instances are stored as plain final fields, and every other service is a
 * Kotlin Lazy whose provider class builds it on the first getValue() and then returns the cached
 * object. The providers and GraphAccessor read the static graph field instead of a particular
 * instance, so a constructed AppGraph must be assigned to graph before any lazy value or accessor
 * is used, or Intrinsics.checkNotNull throws. Lazy values depend on each other, so one read can
 * build a chain, as assetPerformance does with eight others.
 */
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
import app.flow2.SolleVikSynchronizer;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.sollevik.pager.PageContainerManager;
import app.sollevik.executor.ExecutorFactory;
import app.sollevik.PageContainerCustomUi;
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
import time.Clock;
import sdk.navigation.NavigationTracker;
import sdk.state.ObservableState;
import config.BaseConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service Locator Pattern
 */
public final class AppGraph {

    /**
     * Assigned once in the static block at the end of the class; its getters reach the graph only
     * through the static graph field.
     */
    public static final GraphAccessor accessors;

    /**
     * Starts null and the constructor never assigns it, so it must be set to a built instance
     * before any provider runs. The StaticFieldLeak lint warning is suppressed for it; while set,
     * the field keeps baseConfig and its Application reachable.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static AppGraph graph;
    public final ProductProvider featureFlags;
    public final BaseConfig baseConfig;
    public final ClientBinder eventSinks;
    public final ProviderLogger eventTracker;
    public final Set<ProductBase> capabilities;
    public final Map<String, Set<Product>> placementKeyToRequirements;
    public final ImageCallbacks configuration;
    public final SocialAuthClient appConfig;
    /**
     * Always NoOpHolder.Instances.NO_OP; no constructor argument feeds it.
     */
    public final NoOpHolder httpConfig;
    /**
     * Always DoneCallback.Instances.NO_OP; no constructor argument feeds it.
     */
    public final DoneCallback timeSource;
    public final ResultListeners logs;
    public final AnalyticsSink sdkStatus;
    public final List<InAppProduct> analytics;
    public final PageContainerCustomUi scheduler;


    /**
     * Built by HttpClientProvider as a FilterItemSelector over the adapters value, so its first
     * read also builds adapters.
     */
    public final Lazy httpClient;

    /**
     * Built by PlacementManagerProvider, which takes capabilities and placementKeyToRequirements
     * from this instance; getTelemetry casts its value to ConfigComponent.
     */
    public final Lazy placementManager;

    public final Lazy configProvider;

    public final Lazy endpoints;

    public final Lazy clientInfo;

    /**
     * Holds the ObservableStateHolder from HttpConfigProvider; as the Lazy caches it, ConfigStore,
     * EndpointsImpl, DefaultIdentifierProvider and the onboarding store all observe this one
     * holder.
     */
    public final Lazy eventState;

    public final Lazy storage;

    public final Lazy appState;

    public final Lazy network;

    /**
     * AssetPerformanceProvider builds a DistantAssetEventReporter here by reading eight other lazy
     * values.
     */
    public final Lazy assetPerformance;

    /**
     * Read by the assetPerformance, ioPool, scheduler2 and solleVikApp initializers and by
     * getTimeSource, so all of them share one synchronizer.
     */
    public final Lazy sender;

    public final Lazy surveys;

    public final Lazy adapters;

    public final Lazy sdkVersion;

    public final Lazy permissions;

    public final Lazy eventTracker2;

    public final Lazy sessions;

    public final Lazy installation;

    public final Lazy telemetry;

    public final Lazy sdkStatus2;

    public final Lazy connectivity;

    public final Lazy userProfile;

    public final Lazy mainThreadPost;

    public final Lazy logs2;

    public final Lazy diagnostics;

    public final Lazy analytics2;

    public final Lazy scheduler2;

    /**
     * Holds the PageNavigatorDelegate from SchedulerProvider; ReportingProvider passes this same
     * object into the navigator it builds for scheduler2.
     */
    public final Lazy reporting;

    public final Lazy tracking;

    public final Lazy permissionRequester;

    public final Lazy versionManager;

    public final Lazy taskRunner;

    public final Lazy surveyStore;

    public final Lazy ioPool;

    public final Lazy timeService;

    public final Lazy sessionStore;

    public final Lazy senderRegistry;

    public final Lazy hooks;

    public final Lazy solleVikApp;


    /**
     * Only stores values and creates Lazy wrappers, so no provider runs and the static graph field
     * is not needed during construction. LazyKt.lazy uses the synchronized mode by default: a
     * value is built once even if several threads read it first, and if its initializer throws,
     * the next read tries again.
     */
    public AppGraph(BaseConfig baseConfig, Set capabilities, Map placementKeyToRequirements, ImageCallbacks configuration, List listeners, ProductProvider featureFlags, SocialAuthClient defaults, ClientBinder loggers, ResultListeners eventSinks, ProviderLogger lifecycle, AnalyticsSink appConfig, PageContainerCustomUi imageLoader) {
        NoOpHolder noOpHolder = NoOpHolder.Instances.NO_OP;
        DoneCallback noOpDoneCallback = DoneCallback.Instances.NO_OP;
        this.baseConfig = baseConfig;
        this.capabilities = capabilities;
        this.placementKeyToRequirements = placementKeyToRequirements;
        this.configuration = configuration;
        this.analytics = listeners;
        // Arguments do not land in fields of the same name: listeners goes to analytics, and below
        // defaults goes to appConfig, loggers to eventSinks, eventSinks to logs, lifecycle to
        // eventTracker, appConfig to sdkStatus and imageLoader to scheduler.
        this.featureFlags = featureFlags;
        this.appConfig = defaults;
        this.eventSinks = loggers;
        this.logs = eventSinks;
        this.httpConfig = noOpHolder;
        this.timeSource = noOpDoneCallback;
        this.eventTracker = lifecycle;
        this.sdkStatus = appConfig;
        this.scheduler = imageLoader;

        HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
        this.httpClient = LazyKt.lazy(httpClientProvider);

        // Besides InAppSyncProvider, the only provider given this instance; the rest are shared
        // singletons that read the static graph field.
        PlacementManagerProvider placementManagerProvider = new PlacementManagerProvider(this);
        this.placementManager = LazyKt.lazy(placementManagerProvider);


        ConfigProvider configProvider = ConfigProvider.INSTANCE;

        this.configProvider = LazyKt.lazy(configProvider);


        EndpointProvider endpointProvider = EndpointProvider.INSTANCE;

        this.endpoints = LazyKt.lazy(endpointProvider);

        ClientInfoProvider clientInfoProvider = ClientInfoProvider.INSTANCE;

        this.clientInfo = LazyKt.lazy(clientInfoProvider);

        HttpConfigProvider httpConfigProvider = HttpConfigProvider.INSTANCE;

        // The field named eventState is filled by HttpConfigProvider; here and below, field,
        // provider and value names often differ, so trace a getter through this list before
        // changing a provider.
        this.eventState = LazyKt.lazy(httpConfigProvider);

        StorageProvider storageProvider = StorageProvider.INSTANCE;

        this.storage = LazyKt.lazy(storageProvider);

        AppStateProvider appStateProvider = AppStateProvider.INSTANCE;

        this.appState = LazyKt.lazy(appStateProvider);

        NetworkProvider networkProvider = NetworkProvider.INSTANCE;

        this.network = LazyKt.lazy(networkProvider);

        AssetPerformanceProvider assetPerformanceProvider = AssetPerformanceProvider.INSTANCE;

        this.assetPerformance = LazyKt.lazy(assetPerformanceProvider);

        SyncServiceProvider syncServiceProvider = SyncServiceProvider.INSTANCE;

        this.sender = LazyKt.lazy(syncServiceProvider);

        ScreenTrackerProvider screenTrackerProvider = ScreenTrackerProvider.INSTANCE;

        this.surveys = LazyKt.lazy(screenTrackerProvider);

        HistoryProviderFactory historyProviderFactory = HistoryProviderFactory.INSTANCE;

        this.adapters = LazyKt.lazy(historyProviderFactory);

        InAppSyncProvider inAppSyncProvider = new InAppSyncProvider(this);

        this.sdkVersion = LazyKt.lazy(inAppSyncProvider);

        InputCallbackProvider inputCallbackProvider = InputCallbackProvider.INSTANCE;

        this.permissions = LazyKt.lazy(inputCallbackProvider);

        InputStorageProvider inputStorageProvider = InputStorageProvider.INSTANCE;

        this.eventTracker2 = LazyKt.lazy(inputStorageProvider);

        InputImageImportProvider inputImageImportProvider = InputImageImportProvider.INSTANCE;

        this.sessions = LazyKt.lazy(inputImageImportProvider);

        AppIdentifierProvider appIdentifierProvider = AppIdentifierProvider.INSTANCE;

        this.installation = LazyKt.lazy(appIdentifierProvider);

        TimedEventProvider timedEventProvider = TimedEventProvider.INSTANCE;

        this.telemetry = LazyKt.lazy(timedEventProvider);

        TimeTrackerProvider timeTrackerProvider = TimeTrackerProvider.INSTANCE;

        this.sdkStatus2 = LazyKt.lazy(timeTrackerProvider);

        SessionProvider sessionProvider = SessionProvider.INSTANCE;

        this.connectivity = LazyKt.lazy(sessionProvider);

        ScreenDataProvider screenDataProvider = ScreenDataProvider.INSTANCE;

        this.userProfile = LazyKt.lazy(screenDataProvider);

        MainThreadProvider mainThreadProvider = MainThreadProvider.INSTANCE;

        this.mainThreadPost = LazyKt.lazy(mainThreadProvider);

        EventProvider eventProvider = EventProvider.INSTANCE;

        this.logs2 = LazyKt.lazy(eventProvider);

        ResourceProvider resourceProvider = ResourceProvider.INSTANCE;

        this.diagnostics = LazyKt.lazy(resourceProvider);

        OnboardingProvider onboardingProvider = OnboardingProvider.INSTANCE;

        this.analytics2 = LazyKt.lazy(onboardingProvider);

        ReportingProvider reportingProvider = ReportingProvider.INSTANCE;

        this.scheduler2 = LazyKt.lazy(reportingProvider);

        SchedulerProvider schedulerProvider = SchedulerProvider.INSTANCE;

        this.reporting = LazyKt.lazy(schedulerProvider);

        DefaultProvider defaultProvider = DefaultProvider.INSTANCE;

        this.tracking = LazyKt.lazy(defaultProvider);

        TrackerProvider trackerProvider = TrackerProvider.INSTANCE;

        this.permissionRequester = LazyKt.lazy(trackerProvider);

        SdkVersionProvider sdkVersionProvider = SdkVersionProvider.INSTANCE;

        this.versionManager = LazyKt.lazy(sdkVersionProvider);

        SurveyAdapterProvider surveyAdapterProvider = SurveyAdapterProvider.INSTANCE;

        this.taskRunner = LazyKt.lazy(surveyAdapterProvider);

        SurveyManagerProvider surveyManagerProvider = SurveyManagerProvider.INSTANCE;

        this.surveyStore = LazyKt.lazy(surveyManagerProvider);

        EventTrackerProvider eventTrackerProvider = EventTrackerProvider.INSTANCE;

        this.ioPool = LazyKt.lazy(eventTrackerProvider);

        TimeManagerProvider timeManagerProvider = TimeManagerProvider.INSTANCE;

        this.timeService = LazyKt.lazy(timeManagerProvider);

        SessionProvider2 sessionProvider2 = SessionProvider2.INSTANCE;

        this.sessionStore = LazyKt.lazy(sessionProvider2);

        SenderProvider senderProvider = SenderProvider.INSTANCE;

        this.senderRegistry = LazyKt.lazy(senderProvider);

        ZipManagerProvider zipManagerProvider = ZipManagerProvider.INSTANCE;

        this.hooks = LazyKt.lazy(zipManagerProvider);

        // The only inline initializer; it goes through accessors, so on first read it uses the
        // static graph's sender value, not necessarily this instance's.
        this.solleVikApp = LazyKt.lazy(() -> new SolleVikSynchronizer(accessors.getTimeSource()));
    }

    /**
     * Static shortcut that returns baseConfig.app of the static graph through the accessor.
     */
    public static final Context getContext() {
        GraphAccessor accessor = accessors;
        return accessor.getAppContext();
    }

    /**
     * Static shortcut to the configuration field; no Lazy is involved.
     */
    public static final ImageCallbacks getSettings() {
        GraphAccessor accessor = accessors;
        return accessor.getSettings();
    }

    /**
     * Typed getters over the static graph: each checks graph for null, then returns a plain field
     * or a Lazy value cast to the type callers use. Getter names do not match the fields they
     * read, for example getStorage returns timeService and getTracking returns senderRegistry. If
     * a provider returns an object that is not of the cast type, the getter throws
     * ClassCastException.
     */
    public static final class GraphAccessor {


        public final ConfigComponent getTelemetry() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // The first call builds the ManifestFactory through PlacementManagerProvider; later
            // calls return the cached object.
            return (ConfigComponent) graph.placementManager.getValue();
        }
        public final Context getAppContext() {

            AppGraph graph = AppGraph.graph;
            Intrinsics.checkNotNull(graph);

            Application app = graph.baseConfig.app;
            // The string is only the message of the exception thrown when app is null.
            Intrinsics.checkNotNullExpressionValue(app, "graph!!.baseConfig.app");
            return app;
        }

        public final ObservableState getEventTracker() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (ObservableState) graph.eventState.getValue();
        }

        public final DynamicConfigurationSynchronizer getTimeSource() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (DynamicConfigurationSynchronizer) graph.sender.getValue();
        }

        public final FilterEvaluator getLifecycle() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (FilterEvaluator) graph.adapters.getValue();
        }

        public final ImageCallbacks getSettings() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // Returned directly; the value is fixed when the graph is constructed.
            return graph.configuration;
        }

        public final ImageImportController getSdkStatus() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // Reads the sessions field, whose provider is InputImageImportProvider.
            return (ImageImportController) graph.sessions.getValue();
        }

        public final InputStore getSurveys() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (InputStore) graph.eventTracker2.getValue();
        }

        public final NavigationTracker getConnectivity() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (NavigationTracker) graph.sdkStatus2.getValue();
        }

        public final AnalyticsSink getAppConfig() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return graph.sdkStatus;
        }

        public final Dispatcher getAdapters() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // The same Dispatcher that AssetPerformanceProvider gives to its EventBatcher.
            return (Dispatcher) graph.mainThreadPost.getValue();
        }

        public final Disposable getAnalytics() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (Disposable) graph.analytics2.getValue();
        }

        public final PageContainerManager getSessions() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // tracking holds the PageContainerManagerImpl built by DefaultProvider.
            return (PageContainerManager) graph.tracking.getValue();
        }

        public final PageNavigator getReporting() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // Returns the PageNavigatorDelegate that ReportingProvider also wraps in its
            // ScreenNavigatorImpl.
            return (PageNavigator) graph.reporting.getValue();
        }

        public final PermissionListener getEventSinks() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (PermissionListener) graph.permissionRequester.getValue();
        }

        public final AnswerStore getTaskRunner() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // The same SharedPrefsAnswerStore that SurveyAdapterProvider wraps in a SurveyHandle.
            return (AnswerStore) graph.surveyStore.getValue();
        }

        public final Clock getStorage() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // timeService holds the ClockImpl from TimeManagerProvider.
            return (Clock) graph.timeService.getValue();
        }

        public final UuidManager getSenderRegistry() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            return (UuidManager) graph.sessionStore.getValue();
        }

        public final ExecutorFactory getTracking() {

            AppGraph graph = AppGraph.graph;

            Intrinsics.checkNotNull(graph);
            // The HandlerExecutorFactory from which AssetPerformanceProvider also creates an
            // executor.
            return (ExecutorFactory) graph.senderRegistry.getValue();
        }
    }


    static {
        // Runs on class initialization, so accessors is set before any static getter can use it;
        // graph is still null at this point.
        GraphAccessor graphAccess = new GraphAccessor();
        accessors = graphAccess;
    }
}
