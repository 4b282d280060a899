/*
 * Wires the ad-loading object graph from a parent component and eight modules. The constructor
 * builds dozens of value providers and factories and stores each in a field, and the three
 * overridden methods hand those objects out. Construction order matters because many factories
 * read fields set by earlier lines, so a factory must stay below everything it reads. loader()
 * pulls current values from the providers to assemble a new AdLoader. eventEmitter() returns the
 * shared emitter, and newRequestComponent() passes this component to a child so it can reach the
 * same providers.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceComponent extends AdComponent {
    /**
     * Only the parent and these four modules are kept. The task, event, listener and renderer
     * modules are read during construction alone. loader() reads parent and requestModule again on
     * every call.
     */
    public final ParentComponent parent;
    public final AdUnitModule adUnitModule;
    public final ReportingModule reportingModule;
    public final RequestModule requestModule;
    public final client.SessionModule sessionModule;
    public RequestValueFactory requestValueFactory;
    public ValueProvider<AdSession> sessionProvider;
    public SessionContextFactory sessionContextFactory;
    public SessionStateFactory sessionStateFactory;
    public ValueProvider<SessionInfo> sessionInfoProvider;
    public ListenerFactory taskListenerFactory;
    public ContextInfoFactory contextInfoFactory;
    public ValueProvider<String> idProvider;
    public ValueProvider<RequestTracker> requestTrackerProvider;
    public FixedFactory nullableFactory;
    public ValueProvider<AdEventSource> eventSourceProvider;
    public ValueProvider<ListenerEntry<AdListener>> eventListenerProvider;
    public ValueProvider<QueueState> queueStateProvider;
    public ValueProvider<QueueMonitor> queueMonitorProvider;
    public ValueProvider<ListenerEntry<AdListener>> monitorListenerProvider;
    public ValueProvider<StorageClient> storageClientProvider;
    public StorageListenerFactory storageListenerFactory;
    public ContextProvider listenerContextProvider;
    public ValueProvider<StageHandler> signalsHandlerProvider;
    public ValueProvider<StageHandler> rendererHandlerProvider;
    public ProviderMap stageHandlers;
    public StageRunnerFactory stageRunnerFactory;
    public ValueProvider<Set<ListenerEntry<StageListener>>> stageListenersProvider;
    public ProviderSet queueListenerSet;
    public ValueProvider<QueueDispatcher> queueDispatcherProvider;
    public ValueProvider<ListenerEntry<StageListener>> dispatcherListenerProvider;
    public StorageStageListenerFactory storageStageListenerFactory;
    public ValueProvider<ResultCache> resultCacheProvider;
    public CacheListenerFactory cacheListenerFactory;
    public ValueProvider<ListenerEntry<StageListener>> cacheListenerProvider;
    public ProviderSet stageListenerSet;
    public StageListenerSet stageListeners;
    public ValueProvider<StageMonitor> stageMonitorProvider;
    public RequestInfoFactory requestInfoFactory;
    public ValueProvider<DeviceState> deviceStateProvider;
    public ValueProvider<DeviceMonitor> deviceMonitorProvider;
    public ListenerFactory requestListenerFactory;
    public TaskSignalSource taskSignalSource;
    public ConfigSignalSource configSignalSource;
    public RequestSignalSource requestSignalSource;
    public ProviderSet signalSourceSet;
    public SessionSignalSource sessionSignalSource;
    public ValueProvider<Context> appContextProvider;
    public ContextSignalSource contextSignalSource;
    public SetSignalSource setSignalSource;
    public RequestFormatFactory requestFormatFactory;
    public SignalBundleFactory signalBundleFactory;
    public ContextValueFactory sessionValueFactory;
    public PackageLookup packageLookup;
    public ValueProvider<PackageInfo> packageInfoProvider;
    public PackageSignalSource packageSignalSource;
    public AppSignalSource appSignalSource;
    public OptionalSignalSource optionalSignalSource;
    public RequestInfoSignalSource requestInfoSignalSource;
    public MonitorFactory sessionMonitorFactory;
    public SessionDataFactory sessionDataFactory;
    public ValueProvider<PendingResult<String>> pendingStringProvider;
    public ContextValueFactory pendingValueFactory;
    public StageMonitorFactory stageMonitorFactory;
    public SessionMetricsSource sessionMetricsSource;
    public ListenerSignalSource listenerSignalSource;
    public FlagsSignalSource flagsSignalSource;
    public SetSignalSource emptySignalSource;
    public EventListenerFactory settingsListenerFactory;
    public ConfigListenerFactory configListenerFactory;
    public ValueProvider<StorageIndex> storageIndexProvider;
    public CompositeSignalSource compositeSignalSource;
    public ScheduledSignalSource scheduledSignalSource;
    public ProviderSet signalSources;
    public SignalCollectorFactory signalCollectorFactory;
    public ValueProvider<PendingResult<Bundle>> signalBundleProvider;
    public EnvironmentFactory sessionEnvironmentFactory;
    public AdapterConfigFactory adapterConfigFactory;
    public AdapterFactory adapterFactory;
    public ValueProvider<AdapterRegistry> adapterRegistryProvider;
    public ValueProvider<ListenerEntry<AdListener>> adapterListenerProvider;
    public ProviderSet adListenerSet;
    public ValueProvider<EventEmitter> eventEmitterProvider;
    public ValueProvider<ListenerEntry<DisplayListener>> displayEventProvider;
    public SessionSettingsFactory sessionSettingsFactory;
    public ValueProvider<DisplayTracker> displayTrackerProvider;
    public ValueProvider<ListenerEntry<DisplayListener>> displayTrackerListenerProvider;
    public ValueProvider<ListenerEntry<DisplayListener>> packageListenerProvider;
    public EventListenerFactory sessionListenerFactory;
    public ValueProvider<ListenerEntry<DisplayListener>> appListenerProvider;
    public SignalLoaderFactory signalLoaderFactory;
    public ValueProvider<PendingResult<String>> stageStringProvider;
    public ValueProvider<PendingResult<AppDetails>> appDetailsProvider;
    public ValueProvider<ParamsCallback> callbackProvider;
    public ValueProvider<LoadState> loadStateProvider;
    public ContextProvider requestContextProvider;
    public ValueProvider<RequestDispatcher> requestDispatcherProvider;
    public FixedFactory selfFactory;
    public ComponentAdapter componentAdapter;
    public IndexAccessor indexAccessor;
    public RtbInterstitialRendererFactory rtbInterstitialRendererFactory;
    public ThirdPartyAdapterFactory thirdPartyAdapterFactory;
    public ThirdPartyRendererFactory thirdPartyRendererFactory;
    public StageListenerSet parentStageListeners;
    public ValueProvider<FirstPartyLoader> firstPartyLoaderProvider;
    public FirstPartyRendererFactory firstPartyRendererFactory;
    public RendererDependencyFactory rendererDependencyFactory;
    public ContextValueFactory contextValueFactory;
    public CustomRendererFactory customRendererFactory;
    public CustomTabsRendererFactory customTabsRendererFactory;
    public RequestConfigFactory requestConfigFactory;
    public RendererConfigFactory rendererConfigFactory;
    public EnvironmentFactory listenerEnvironmentFactory;
    public RecursiveRendererFactory recursiveRendererFactory;
    public ProviderMap renderers;
    public ValueProvider<RendererRegistry<LoadedAd>> rendererRegistryProvider;
    public ValueProvider<ListenerEntry<Object>> signalCollectorListenerProvider;
    public ProviderSet collectorListenerSet;
    public ValueProvider<ListenerBundle> listenerBundleProvider;
    public StorageEventFactory storageEventFactory;
    public RequestValueFactory listenerValueFactory;
    public SessionStateFactory adUnitStateFactory;
    public StorageClickFactory storageClickFactory;
    public ListenerOptionsFactory listenerOptionsFactory;
    public ValueProvider<ViewTracker> viewTrackerProvider;
    public TrackerAccessor trackerAccessor;
    public AdUnitListenerFactory adUnitListenerFactory;
    public ValueProvider<ListenerEntry<ViewListener>> viewEventProvider;
    public StorageViewFactory storageViewFactory;
    public RequestInfoFactory listenerInfoFactory;
    public SessionDataFactory adUnitDataFactory;
    public ValueProvider<ListenerEntry<PublisherListener>> configEventProvider;
    public FlagsSignalSource reportingFlagsSource;
    public CallbackFactory listenerCallbackFactory;
    public ListenerFlagsFactory listenerFlagsFactory;
    public ValueProvider<ListenerEntry<InteractionListener>> adUnitInteractionProvider;
    public ValueProvider<ListenerEntry<InteractionListener>> eventInteractionProvider;
    public ValueProvider<ListenerEntry<InteractionListener>> monitorInteractionProvider;
    public StorageInteractionFactory storageInteractionFactory;
    public ListenerStateFactory listenerStateFactory;
    public ListenerOrderFactory listenerOrderFactory;
    public ValueProvider<ListenerEntry<InteractionListener>> adapterInteractionProvider;
    public StorageMediaFactory storageMediaFactory;
    public RequestHelperFactory listenerHelperFactory;
    public ProviderSet mediaFactorySet;
    public ValueProvider<MediaState> mediaStateProvider;
    public ListenerHandlerFactory listenerHandlerFactory;
    public DefaultListenerFactory defaultListenerFactory;
    public ListenerRegistrationFactory listenerRegistrationFactory;
    public ProviderSet listenerRegistrationSet;
    public ValueProvider<MediaListener> mediaListenerProvider;
    public QueueStateFactory listenerQueueFactory;
    public RequestFormatFactory listenerFormatFactory;

    /**
     * Each field is assigned in this constructor and nowhere else in the class. Statements run top
     * to bottom, and many factories take fields set earlier, so moving a line above its inputs
     * passes null instead. A null parent throws NullPointerException when parent.sessionSource is
     * read for the session provider.
     */
    public AdServiceComponent(ParentComponent parent, AdUnitModule adUnitModule, TaskModule taskModule, event.EventModule eventModule, ReportingModule reportingModule, ListenerModule listenerModule, RequestModule requestModule, client.SessionModule sessionModule, RendererModule rendererModule) {
        this.parent = parent;
        this.adUnitModule = adUnitModule;
        this.reportingModule = reportingModule;
        this.requestModule = requestModule;
        this.sessionModule = sessionModule;
        RequestValueFactory requestValues = this.requestValueFactory = RequestValueFactory.fromRequest(requestModule);
        // sessionProvider is assigned inside the argument list, so it already holds the session
        // factory when SessionContextFactory.create runs and when the next line reads it. The
        // resulting sessionContextFactory feeds many sources below, including the signal, metrics,
        // flags, scheduled and adapter factories.
        this.sessionContextFactory = SessionContextFactory.create(sessionModule, sessionProvider = Providers.cached(AdSessionFactory.create(sessionModule, parent.sessionSource, requestValues)));
        SessionStateFactory sessionState = sessionStateFactory = SessionStateFactory.forSession(sessionModule, sessionProvider);
        // sessionInfoProvider joins session context and session state. It feeds the task listener
        // here and taskSignalSource later, so both receive the same provider.
        this.taskListenerFactory = ListenerFactory.forTasks(taskModule, this.sessionInfoProvider = Providers.cached(InfoFactories.sessionInfo(this.sessionContextFactory, sessionState)));
        contextInfoFactory = ContextInfoFactory.create(this.sessionContextFactory);
        ValueProvider ids = idProvider = Providers.cached(IdFactory.INSTANCE);
        // The request tracker is built from the parent's context provider and environment factory,
        // plus the local context info and ids. The event source, the stage runner and the
        // first-party loader all take this one provider.
        requestTrackerProvider = Providers.cached(RequestTrackerFactory.create(parent.contextProvider, contextInfoFactory, parent.environmentFactory, TrackerDefaults.INSTANCE, ids));
        ValueFactory nullable;
        // A fixed factory holding null. The same object is kept twice: as a ValueFactory in
        // nullableRef for the event source, and cast to FixedFactory in nullableFactory for
        // optionalSignalSource.
        ValueFactory nullableRef = nullable = FixedFactory.ofNullable(null);
        nullableFactory = (FixedFactory) nullable;
        // eventSourceProvider is assigned inside this call. Later, the display, view, config,
        // signal-collector and interaction providers reuse it rather than building their own event
        // sources.
        eventListenerProvider = Providers.cached(EventListenerFactory.fromEvents(this.eventSourceProvider = Providers.cached(InfoFactories.eventSource(requestTrackerProvider, nullableRef))));
        // queueStateProvider is set in the innermost argument before MonitorFactory.fromQueue
        // receives it, and parent.queueSource goes to both the state and the monitor. The queue
        // dispatcher below reads the same queueStateProvider field.
        monitorListenerProvider = Providers.cached(MonitorListenerFactory.forEvents(this.queueMonitorProvider = Providers.cached(MonitorFactory.fromQueue(this.queueStateProvider = Providers.cached(QueueStateFactory.fromParent(parent.queueSource)), parent.queueSource))));
        ValueProvider<StorageService> storage = parent.storageService;
        FixedFactory storageConfig = parent.storageConfig;
        // One storage client provider, built from the parent's storage service and config, is
        // shared by many consumers. These are the storage listener, stage, event, click, view,
        // interaction and media factories, reportingFlagsSource, and the storage listeners made in
        // loader(). The local copies further down all read this same field.
        ValueProvider storageClients = this.storageClientProvider = Providers.cached(new StorageClientFactory(storage, storageConfig));
        this.storageListenerFactory = new StorageListenerFactory(storageClients);
        this.listenerContextProvider = ContextProvider.createForListeners(listenerModule);
        signalsHandlerProvider = Providers.cached(SignalsHandlerFactory.INSTANCE);
        this.rendererHandlerProvider = Providers.cached(RendererHandlerFactory.INSTANCE);
        int mapCapacity = ProviderMap.DEFAULT_SIZE;
        // Stage handlers go in a LinkedHashMap keyed by AdStage. It is sized by capacityFor(2) for
        // its two entries and kept in insertion order, SIGNALS then RENDERER. Each requireNonNull
        // throws NullPointerException with message provider before a null handler can enter the
        // map. A new stage needs another checked put and a matching count.
        AbstractMap map = new LinkedHashMap<>(util.MapSizes.capacityFor(2));
        AdStage signalsStage = AdStage.SIGNALS;
        ValueProvider<StageHandler> signalsHandler = signalsHandlerProvider;
        Objects.requireNonNull(signalsHandler, "provider");
        map.put(signalsStage, signalsHandler);
        AdStage rendererStage = AdStage.RENDERER;
        ValueProvider<StageHandler> rendererHandler = this.rendererHandlerProvider;
        Objects.requireNonNull(rendererHandler, "provider");
        map.put(rendererStage, rendererHandler);
        ProviderMap handlers = this.stageHandlers = new ProviderMap<>(map, null);
        // The stage runner joins the request tracker with the handler map. stageListenersProvider
        // wraps the runner and yields a set of listener entries, not a single one.
        StageRunnerFactory stageRunner = stageRunnerFactory = StageRunnerFactory.create(requestTrackerProvider, handlers);
        stageListenersProvider = Providers.cached(new StageRunnerListenerFactory(stageRunner));
        int setCapacity = ProviderSet.DEFAULT_SIZE;
        List queueIndividual = new ArrayList<>(1);
        List queueCollections = Collections.emptyList();
        queueIndividual.add(QueueListenerFactory.INSTANCE);
        // The queue listener set holds only QueueListenerFactory.INSTANCE in its first list; its
        // second list is empty.
        ProviderSet queueListeners = queueListenerSet = new ProviderSet<>(queueIndividual, queueCollections, null);
        ValueProvider<QueueState> queueStates = this.queueStateProvider;
        ValueProvider<core.ServiceHandle> serviceHandles = parent.serviceHandleProvider;
        // The dispatcher reads queue state, the queue listener set and the parent's service
        // handles. dispatcherListenerProvider wraps it and joins the stage listener set next.
        dispatcherListenerProvider = Providers.cached(DispatcherListenerFactory.create(queueDispatcherProvider = Providers.cached(new QueueDispatcherFactory(queueStates, queueListeners, serviceHandles))));
        ValueProvider<StorageClient> storageClientForStages = this.storageClientProvider;
        storageStageListenerFactory = new StorageStageListenerFactory(reportingModule, storageClientForStages);
        // resultCacheProvider is assigned inside this call. The same provider later goes to the
        // adapter factory and to the signal request in loader().
        cacheListenerProvider = Providers.cached(MonitorListenerFactory.forStages(cacheListenerFactory = CacheListenerFactory.create(resultCacheProvider = Providers.cached(ResultCacheFactory.INSTANCE))));
        // The stage listener set splits providers by what they yield. dispatcherListenerProvider
        // and cacheListenerProvider each yield one ListenerEntry and go in stageIndividual.
        // stageListenersProvider, typed as a Set of entries, and storageStageListenerFactory go in
        // stageCollections. The adds interleave, but each list ends up in this order: individual
        // holds dispatcher then cache, and collections hold runner listeners then storage. Both
        // lists are sized 2 to match.
        List stageIndividual = new ArrayList<>(2);
        List stageCollections = new ArrayList<>(2);
        stageCollections.add(stageListenersProvider);
        stageIndividual.add(dispatcherListenerProvider);
        stageCollections.add(storageStageListenerFactory);
        stageIndividual.add(cacheListenerProvider);
        StageListenerSet listeners = stageListeners = StageListenerSet.fromSet(stageListenerSet = new ProviderSet<>(stageIndividual, stageCollections, null));
        // The stage monitor runs on the parent's scheduled executor and reports to the listener
        // set just built. The signal bundle, app details, stage strings, renderer factories and
        // loader() all read this provider.
        stageMonitorProvider = Providers.cached(StageMonitorFactory.create(parent.scheduledExecutor, listeners));
        RequestInfoFactory requestInfos = requestInfoFactory = RequestInfoFactory.fromRequest(requestModule);
        ValueProvider deviceStates = deviceStateProvider = Providers.cached(DeviceStateFactory.create(parent.serviceHandleProvider, sessionStateFactory, requestInfos));
        // Java evaluates arguments left to right, so deviceMonitorProvider is assigned inside the
        // first argument before the third argument reads it; swapping them would pass null. The
        // device monitor depends on device state built from the parent's service handles, session
        // state and request info. requestListenerFactory, also set here, later goes to the request
        // dispatcher.
        taskSignalSource = TaskSignalSource.create(requestListenerFactory = ListenerFactory.forRequest(requestModule, deviceMonitorProvider = Providers.cached(ContextValueFactory.fromDevice(parent.serviceHandleProvider, deviceStates))), parent.taskSource, deviceMonitorProvider, this.sessionInfoProvider, requestInfoFactory);
        ValueProvider<ConfigHolder<RemoteConfig>> remoteConfigs = parent.remoteConfigProvider;
        RequestInfoFactory requestInfosForConfig = requestInfoFactory;
        SessionContextFactory sessionContextForConfig = this.sessionContextFactory;
        ValueProvider<AppSettings> appSettings = parent.appSettingsProvider;
        configSignalSource = new ConfigSignalSource(remoteConfigs, requestInfosForConfig, sessionContextForConfig, appSettings);
        requestSignalSource = RequestSignalSource.create(requestInfosForConfig);
        List sourceIndividual = new ArrayList<>(1);
        List sourceCollections = Collections.emptyList();
        SignalDefaults defaults = SignalDefaults.INSTANCE;
        sourceIndividual.add(defaults);
        // This set holds one element, SignalDefaults.INSTANCE. The same defaults object is passed
        // again to compositeSignalSource, and setSignalSource wraps this set.
        ProviderSet sourceSet = signalSourceSet = new ProviderSet<>(sourceIndividual, sourceCollections, null);
        SessionContextFactory sessionContextForSignals = this.sessionContextFactory;
        sessionSignalSource = new SessionSignalSource(sessionContextForSignals, sourceSet);
        // appContextProvider is assigned here. It is then read by package info, the composite
        // source, stage strings, the request dispatcher, the component adapter, the renderer
        // factories and loader().
        contextSignalSource = ContextSignalSource.create(appContextProvider = Providers.cached(new ContextAwareFactory(requestModule, sessionContextForSignals)));
        setSignalSource = SetSignalSource.fromSet(signalSourceSet);
        signalBundleFactory = SignalBundleFactory.fromFormat(requestFormatFactory = RequestFormatFactory.fromRequest(requestModule));
        sessionValueFactory = ContextValueFactory.fromSession(this.sessionContextFactory);
        ValueProvider<Context> appContexts = appContextProvider;
        // packageLookup is created inside the argument list and kept in a field, so
        // packageSignalSource and app details use the same lookup as the package info provider.
        ValueProvider packageInfos = packageInfoProvider = Providers.cached(ContextValueFactory.fromPackage(appContexts, packageLookup = new PackageLookup(appContexts)));
        packageSignalSource = PackageSignalSource.create(packageLookup, packageInfos);
        appSignalSource = AppSignalSource.create(parent.contextProvider, this.requestValueFactory);
        optionalSignalSource = OptionalSignalSource.create(nullableFactory);
        requestInfoSignalSource = RequestInfoSignalSource.create(requestInfoFactory);
        sessionMonitorFactory = MonitorFactory.fromSession(this.sessionContextFactory);
        // sessionDataFactory is assigned in the innermost call; the first-party loader later
        // receives the same factory.
        pendingValueFactory = ContextValueFactory.fromFuture(pendingStringProvider = Providers.cached(PendingStringFactory.create(sessionDataFactory = SessionDataFactory.forSession(sessionModule, sessionProvider), this.sessionContextFactory)));
        stageMonitorFactory = StageMonitorFactory.fromSession(this.sessionContextFactory, parent.environmentFactory);
        sessionMetricsSource = SessionMetricsSource.create(this.sessionContextFactory);
        listenerSignalSource = ListenerSignalSource.create();
        ValueProvider<RuntimeFlags> flags = parent.flagsProvider;
        SessionContextFactory sessionContextForFlags = this.sessionContextFactory;
        flagsSignalSource = new FlagsSignalSource(flags, sessionContextForFlags);
        emptySignalSource = SetSignalSource.empty();
        settingsListenerFactory = EventListenerFactory.fromSettings(parent.adSettingsProvider);
        configListenerFactory = ConfigListenerFactory.fromConfig(parent.appSettingsProvider);
        ValueProvider storageIndexes = storageIndexProvider = Providers.cached(IndexFactory.fromParent(parent.indexSource));
        compositeSignalSource = CompositeSignalSource.create(parent.scheduledExecutor, defaults, parent.signalSource, appContextProvider, requestInfoFactory, storageIndexes);
        SessionContextFactory sessionContextForSchedule = this.sessionContextFactory;
        ValueProvider<ScheduledExecutorService> scheduledExecutor = parent.scheduledExecutor;
        scheduledSignalSource = new ScheduledSignalSource(sessionContextForSchedule, scheduledExecutor);
        // The first argument, 25, equals the number of add calls that follow, from
        // taskSignalSource to scheduledSignalSource; keep them equal when adding or removing a
        // source. Two of the entries come straight from the parent: its remote config provider and
        // its extra signal source.
        SetBuilder sourceBuilder = new SetBuilder(25, 0);
        sourceBuilder.add(taskSignalSource);
        sourceBuilder.add(configSignalSource);
        sourceBuilder.add(requestSignalSource);
        sourceBuilder.add(sessionSignalSource);
        sourceBuilder.add(contextSignalSource);
        sourceBuilder.add(setSignalSource);
        sourceBuilder.add(signalBundleFactory);
        sourceBuilder.add(sessionValueFactory);
        sourceBuilder.add(packageSignalSource);
        sourceBuilder.add(appSignalSource);
        sourceBuilder.add(optionalSignalSource);
        sourceBuilder.add(requestInfoSignalSource);
        sourceBuilder.add(sessionMonitorFactory);
        sourceBuilder.add(pendingValueFactory);
        sourceBuilder.add(stageMonitorFactory);
        sourceBuilder.add(parent.remoteConfigProvider);
        sourceBuilder.add(sessionMetricsSource);
        sourceBuilder.add(parent.extraSignalSource);
        sourceBuilder.add(listenerSignalSource);
        sourceBuilder.add(flagsSignalSource);
        sourceBuilder.add(emptySignalSource);
        sourceBuilder.add(settingsListenerFactory);
        sourceBuilder.add(configListenerFactory);
        sourceBuilder.add(compositeSignalSource);
        sourceBuilder.add(scheduledSignalSource);
        // All 25 sources feed one collector, and signalBundleProvider pairs it with the stage
        // monitor. That bundle provider is the signal input for both the adapter factory and app
        // details.
        SignalCollectorFactory collector = signalCollectorFactory = SignalCollectorFactory.fromSet(signalSources = sourceBuilder.build());
        signalBundleProvider = Providers.cached(SignalBundleFactory.create(stageMonitorProvider, collector));
        AdapterConfigFactory adapterConfig = adapterConfigFactory = AdapterConfigFactory.create(sessionEnvironmentFactory = EnvironmentFactory.fromSession(this.sessionContextFactory), parent.adapterSource);
        // The adapter chain builds inward. The session environment and the parent's adapter source
        // give the adapter config. That config, with session context, signal bundle and result
        // cache, gives the adapter factory, then the registry, then adapterListenerProvider.
        // adapterInteractionProvider later reads the same registry provider.
        adapterListenerProvider = Providers.cached(MonitorFactory.fromAdapters(adapterRegistryProvider = Providers.cached(AdapterRegistryFactory.create(adapterFactory = AdapterFactory.create(this.sessionContextFactory, signalBundleProvider, resultCacheProvider, adapterConfig)))));
        // The ad listener set puts four single-entry providers in the first list: task, event,
        // monitor and adapter listeners, in that order. Two providers go in the second list:
        // storageListenerFactory and listenerContextProvider. The latter is a ContextProvider of
        // kind 3, whose get() returns the listener module's HashSet and throws
        // NullPointerException if it is null. The finished set goes into the event emitter
        // together with the listener module.
        List adListenerIndividual = new ArrayList<>(4);
        List adListenerCollections = new ArrayList<>(2);
        adListenerIndividual.add(this.taskListenerFactory);
        adListenerIndividual.add(eventListenerProvider);
        adListenerIndividual.add(monitorListenerProvider);
        adListenerCollections.add(this.storageListenerFactory);
        adListenerCollections.add(this.listenerContextProvider);
        adListenerIndividual.add(adapterListenerProvider);
        eventEmitterProvider = Providers.cached(EventEmitterFactory.create(listenerModule, adListenerSet = new ProviderSet<>(adListenerIndividual, adListenerCollections, null)));
        displayEventProvider = Providers.cached(DisplayEventFactory.create(this.eventSourceProvider));
        SessionSettingsFactory sessionSettings = sessionSettingsFactory = SessionSettingsFactory.forSession(sessionModule, sessionProvider);
        // The display tracker combines session context, request info, session settings, and the
        // parent's environment and display source. Its listener also takes the event module, the
        // only place that module is used.
        displayTrackerListenerProvider = Providers.cached(DisplayTrackerListenerFactory.create(eventModule, displayTrackerProvider = Providers.cached(DisplayTrackerFactory.create(this.sessionContextFactory, requestInfoFactory, parent.environmentFactory, sessionSettings, parent.displaySource))));
        packageListenerProvider = Providers.cached(PackageSignalSource.fromMonitor(this.queueMonitorProvider));
        appListenerProvider = Providers.cached(AppSignalSource.fromEvents(sessionListenerFactory = EventListenerFactory.fromSession(this.sessionContextFactory, parent.flagsProvider)));
        ContextProvider parentContexts = parent.contextProvider;
        ValueProvider<Executor> executor = parent.executor;
        ExecutionConfig executionConfig = parent.executionConfig;
        RequestHelperFactory requestHelpers = parent.requestHelperFactory;
        // loader() wraps this factory with Providers.lazy instead of calling it, and passes the
        // result to the signal gatherer.
        signalLoaderFactory = new SignalLoaderFactory(parentContexts, executor, executionConfig, requestHelpers);
        ValueProvider stageStrings = stageStringProvider = Providers.cached(StageStringFactory.create(stageMonitorProvider, appContextProvider));
        // App details gather nine inputs. They reuse the stage monitor, signal bundle, package
        // lookup, package info, context info, stage strings, session settings and ids set above,
        // plus the parent's environment factory.
        appDetailsProvider = Providers.cached(AppDetailsFactory.create(stageMonitorProvider, signalBundleProvider, parent.environmentFactory, packageLookup, contextInfoFactory, packageInfoProvider, stageStrings, sessionSettingsFactory, idProvider));
        callbackProvider = Providers.cached(CallbackFactory.fromSettings(sessionSettingsFactory));
        ValueProvider<core.ServiceHandle> serviceHandlesForLoad = parent.serviceHandleProvider;
        loadStateProvider = Providers.cached(new SignalBundleFactory(listenerModule, serviceHandlesForLoad));
        // A ContextProvider of kind 2, whose get() returns requestModule.requestValue with no null
        // check.
        ContextProvider requestContexts = requestContextProvider = ContextProvider.createForRequest(requestModule);
        // The request dispatcher takes the load state and request listener factory built above,
        // along with four parent sources. loader() passes it to the renderer pipeline.
        requestDispatcherProvider = Providers.cached(RequestDispatcherFactory.create(parent.dispatchSource, loadStateProvider, parent.environmentFactory, requestListenerFactory, parent.taskSource, appContextProvider, requestContexts, parent.serviceHandleProvider));
        ValueFactory self;
        // FixedFactory.of(this) hands this component to the component adapter, third-party
        // adapter, first-party renderer, context value and custom-tabs renderer factories while
        // the constructor is still running. A field set after this line is therefore still null if
        // any of them reads it during construction.
        ValueFactory selfRef = self = FixedFactory.of(this);
        selfFactory = (FixedFactory) self;
        ValueProvider<Context> appContextsForAdapter = appContextProvider;
        componentAdapter = new ComponentAdapter(appContextsForAdapter, selfRef, 1);
        IndexAccessor indexes = indexAccessor = IndexAccessor.create(storageIndexProvider);
        ValueProvider<StageMonitor> stageMonitors = stageMonitorProvider;
        ValueProvider rendererSource = parent.rendererSource;
        ComponentAdapter adapter = componentAdapter;
        rtbInterstitialRendererFactory = new RtbInterstitialRendererFactory(stageMonitors, rendererSource, adapter, indexes);
        ValueProvider<Context> appContextsForThirdParty = appContextProvider;
        EnvironmentFactory environment = parent.environmentFactory;
        FixedFactory selfForThirdParty = selfFactory;
        ThirdPartyAdapterFactory thirdPartyAdapters = thirdPartyAdapterFactory = new ThirdPartyAdapterFactory(appContextsForThirdParty, environment, selfForThirdParty);
        ValueProvider thirdPartySource = parent.thirdPartySource;
        // The RTB interstitial and third-party renderer factories share the stage monitor and the
        // parent's renderer source. The third-party one also takes the third-party adapter factory
        // built just above.
        thirdPartyRendererFactory = new ThirdPartyRendererFactory<>(stageMonitors, rendererSource, thirdPartySource, thirdPartyAdapters);
        // These stage listeners come from the parent and differ from the local stageListeners;
        // only the first-party loader receives them.
        StageListenerSet parentListeners = parentStageListeners = StageListenerSet.fromParent(parent.stageListenerSource);
        ValueProvider firstPartyLoaders = firstPartyLoaderProvider = Providers.cached(FirstPartyLoaderFactory.create(appContextProvider, requestInfoFactory, sessionDataFactory, parent.environmentFactory, parent.firstPartySource, requestTrackerProvider, parentListeners));
        ValueProvider<Context> appContextsForRenderers = appContextProvider;
        EnvironmentFactory environmentForFirstParty = parent.environmentFactory;
        RequestInfoFactory requestInfosForFirstParty = requestInfoFactory;
        ValueProvider<Executor> executorForRenderers = parent.executor;
        FixedFactory selfForRenderers = selfFactory;
        this.firstPartyRendererFactory = new FirstPartyRendererFactory(appContextsForRenderers, environmentForFirstParty, requestInfosForFirstParty, executorForRenderers, selfForRenderers, firstPartyLoaders);
        RendererDependencyFactory rendererDependencies = this.rendererDependencyFactory = new RendererDependencyFactory(rendererModule, 2);
        ContextValueFactory contextValues = this.contextValueFactory = new ContextValueFactory(appContextsForRenderers, selfForRenderers, 2);
        ValueProvider<StageMonitor> stageMonitorsForCustom = stageMonitorProvider;
        ValueProvider rendererSourceForCustom = parent.rendererSource;
        customRendererFactory = new CustomRendererFactory<>(stageMonitorsForCustom, rendererSourceForCustom, rendererDependencies, contextValues);
        ValueProvider<AdSettings> adSettings = parent.adSettingsProvider;
        this.customTabsRendererFactory = new CustomTabsRendererFactory(appContextsForRenderers, executorForRenderers, selfForRenderers, adSettings);
        this.requestConfigFactory = new RequestConfigFactory(requestModule);
        this.rendererConfigFactory = new RendererConfigFactory(rendererModule, 1);
        EnvironmentFactory listenerEnvironment = listenerEnvironmentFactory = EnvironmentFactory.fromListeners(listenerModule);
        FixedFactory storageConfigForRecursive = parent.storageConfig;
        RequestConfigFactory requestConfigs = this.requestConfigFactory;
        RendererConfigFactory rendererConfigs = this.rendererConfigFactory;
        this.recursiveRendererFactory = new RecursiveRendererFactory(storageConfigForRecursive, requestConfigs, rendererConfigs, listenerEnvironment);
        // Renderers are registered under string keys in a LinkedHashMap sized by capacityFor(6)
        // for the six puts below, kept in insertion order. Each factory is null-checked with
        // message provider before it is stored, and the map then goes into
        // rendererRegistryProvider. A new renderer needs its own put with a fresh key and a raised
        // count, because a repeated key would replace the earlier factory.
        AbstractMap rendererMap = new LinkedHashMap<>(util.MapSizes.capacityFor(6));
        RtbInterstitialRendererFactory rtbInterstitial = rtbInterstitialRendererFactory;
        Objects.requireNonNull(rtbInterstitial, "provider");
        rendererMap.put("RtbRendererInterstitial", rtbInterstitial);
        ThirdPartyRendererFactory thirdParty = thirdPartyRendererFactory;
        Objects.requireNonNull(thirdParty, "provider");
        rendererMap.put("ThirdPartyRenderer", thirdParty);
        FirstPartyRendererFactory firstParty = this.firstPartyRendererFactory;
        Objects.requireNonNull(firstParty, "provider");
        rendererMap.put("FirstPartyRenderer", firstParty);
        CustomRendererFactory custom = customRendererFactory;
        Objects.requireNonNull(custom, "provider");
        rendererMap.put("CustomRenderer", custom);
        CustomTabsRendererFactory customTabs = this.customTabsRendererFactory;
        Objects.requireNonNull(customTabs, "provider");
        rendererMap.put("CustomTabsRenderer", customTabs);
        RecursiveRendererFactory recursive = this.recursiveRendererFactory;
        Objects.requireNonNull(recursive, "provider");
        rendererMap.put("RecursiveRenderer", recursive);
        rendererRegistryProvider = Providers.cached(RendererRegistryFactory.fromMap(this.renderers = new ProviderMap<>(rendererMap, null)));
        signalCollectorListenerProvider = Providers.cached(SignalCollectorFactory.fromEvents(this.eventSourceProvider));
        List collectorIndividual = new ArrayList<>(1);
        List collectorCollections = Collections.emptyList();
        collectorIndividual.add(signalCollectorListenerProvider);
        // The listener bundle set holds one provider, signalCollectorListenerProvider, which is
        // built on the shared event source.
        listenerBundleProvider = Providers.cached(RendererRegistryFactory.fromSet(collectorListenerSet = new ProviderSet<>(collectorIndividual, collectorCollections, null)));
        ValueProvider<StorageClient> storageClientForEvents = this.storageClientProvider;
        this.storageEventFactory = new StorageEventFactory(reportingModule, storageClientForEvents);
        listenerValueFactory = RequestValueFactory.fromListeners(listenerModule);
        // adUnitStateFactory, adUnitDataFactory and adUnitInteractionProvider each pair the ad
        // unit module with deviceMonitorProvider, which was assigned on the task signal line.
        adUnitStateFactory = SessionStateFactory.forAdUnit(adUnitModule, deviceMonitorProvider);
        ValueProvider<StorageClient> storageClientForClicks = this.storageClientProvider;
        storageClickFactory = new StorageClickFactory(reportingModule, storageClientForClicks);
        listenerOptionsFactory = ListenerOptionsFactory.create(listenerModule);
        ValueProvider viewTrackers = this.viewTrackerProvider = Providers.cached(ViewTrackerFactory.INSTANCE);
        trackerAccessor = new TrackerAccessor(viewTrackers, 4);
        ValueProvider<DeviceMonitor> deviceMonitors = deviceMonitorProvider;
        this.adUnitListenerFactory = new AdUnitListenerFactory(adUnitModule, deviceMonitors);
        ValueProvider<AdEventSource> eventSourcesForViews = this.eventSourceProvider;
        this.viewEventProvider = Providers.cached(new ViewEventFactory(eventSourcesForViews));
        ValueProvider<StorageClient> storageClientForViews = this.storageClientProvider;
        this.storageViewFactory = new StorageViewFactory(reportingModule, storageClientForViews);
        listenerInfoFactory = RequestInfoFactory.fromListeners(listenerModule);
        adUnitDataFactory = SessionDataFactory.forAdUnit(adUnitModule, deviceMonitorProvider);
        configEventProvider = Providers.cached(ConfigListenerFactory.fromEvents(this.eventSourceProvider));
        reportingFlagsSource = FlagsSignalSource.fromReporting(reportingModule, this.storageClientProvider);
        listenerCallbackFactory = CallbackFactory.fromListeners(listenerModule);
        listenerFlagsFactory = ListenerFlagsFactory.create(listenerModule);
        adUnitInteractionProvider = Providers.cached(AdUnitInteractionFactory.create(adUnitModule, deviceMonitorProvider));
        ValueProvider<AdEventSource> eventSourcesForInteraction = this.eventSourceProvider;
        eventInteractionProvider = Providers.cached(new ContextAwareFactory(eventSourcesForInteraction));
        ValueProvider<QueueMonitor> queueMonitors = this.queueMonitorProvider;
        monitorInteractionProvider = Providers.cached(new AdUnitListenerFactory(queueMonitors));
        ValueProvider<StorageClient> storageClientForInteraction = this.storageClientProvider;
        storageInteractionFactory = new StorageInteractionFactory(reportingModule, storageClientForInteraction);
        listenerStateFactory = ListenerStateFactory.create(listenerModule);
        listenerOrderFactory = ListenerOrderFactory.create(listenerModule);
        adapterInteractionProvider = Providers.cached(StageRunnerFactory.listenerFor(adapterRegistryProvider));
        ValueProvider<StorageClient> storageClientForMedia = this.storageClientProvider;
        storageMediaFactory = new StorageMediaFactory(reportingModule, storageClientForMedia);
        listenerHelperFactory = RequestHelperFactory.fromListeners(listenerModule);
        List mediaIndividual = Collections.emptyList();
        List mediaCollections = new ArrayList<>(2);
        mediaCollections.add(storageMediaFactory);
        mediaCollections.add(listenerHelperFactory);
        // The media set leaves its first list empty and puts storageMediaFactory and
        // listenerHelperFactory, in that order, in the second.
        mediaStateProvider = Providers.cached(ListenerSignalSource.fromSet(mediaFactorySet = new ProviderSet<>(mediaIndividual, mediaCollections, null)));
        listenerHandlerFactory = ListenerHandlerFactory.create(listenerModule);
        defaultListenerFactory = new DefaultListenerFactory();
        listenerRegistrationFactory = ListenerRegistrationFactory.create(listenerModule);
        List registrationIndividual = Collections.emptyList();
        List registrationCollections = new ArrayList<>(1);
        registrationCollections.add(listenerRegistrationFactory);
        // This set holds listenerRegistrationFactory alone, in its second list.
        mediaListenerProvider = Providers.cached(IndexFactory.fromSet(listenerRegistrationSet = new ProviderSet<>(registrationIndividual, registrationCollections, null)));
        listenerQueueFactory = QueueStateFactory.fromListeners(listenerModule);
        listenerFormatFactory = RequestFormatFactory.fromListeners(listenerModule);
    }

    /**
     * Builds a new AdLoader on each call from the current provider values. The pieces are a signal
     * request fed by display listeners and a signal gatherer, environment signals, app details,
     * request info, the stage monitor, a callback dispatcher, a renderer pipeline and the listener
     * bundle. Request info is fetched three separate times, and the session provider is also read
     * three times.
     */
    @Override
    public final AdLoader<LoadedAd> loader() {
        // The display listener list gets five single listeners: device, display event, display
        // tracker, package and app. Between package and app, it also gets whatever entries
        // StorageListeners.create returns for the shared storage client.
        ItemListBuilder builder = ItemList.builder(6);
        builder.add(DeviceListeners.create(deviceMonitorProvider.get()));
        builder.add(displayEventProvider.get());
        builder.add(displayTrackerListenerProvider.get());
        builder.add(packageListenerProvider.get());
        builder.addAll(StorageListeners.create(storageClientProvider.get(), DefaultExecutors.get()));
        builder.add(appListenerProvider.get());
        ItemList items = builder.build();
        DisplayListenerSet displayListeners = new DisplayListenerSet(items);
        RequestInfo requestInfo = RequestInfoFactory.infoOf(requestModule);
        TaskExecutor primaryExecutor = PrimaryExecutors.get();
        TaskExecutor defaultExecutor = DefaultExecutors.get();
        Context context = appContextProvider.get();
        ContextSignals contextSignals = new ContextSignals(context);
        LazyValue signalLoader = Providers.lazy(signalLoaderFactory);
        // The signal request reuses the shared result cache and the parent's scheduled executor.
        // Its gatherer runs on the primary and default executors and receives signalLoaderFactory
        // through Providers.lazy.
        SignalRequest signalRequest = SignalRequestFactory.create(displayListeners, requestInfo, new SignalGatherer(primaryExecutor, defaultExecutor, contextSignals, signalLoader), DefaultExecutors.get(), parent.scheduledExecutor.get(), resultCacheProvider.get());
        Context sessionContext = SessionContextFactory.contextOf(sessionProvider.get());
        EnvironmentInfo environmentInfo = EnvironmentFactory.fromParent(parent.environmentSource);
        RequestInfo requestInfoForEnvironment = RequestInfoFactory.infoOf(requestModule);
        TaskExecutor environmentExecutor = DefaultExecutors.get();
        EnvironmentSignals environmentSignals = new EnvironmentSignals(sessionContext, environmentInfo, requestInfoForEnvironment, environmentExecutor);
        ValueProvider<PendingResult<AppDetails>> appDetails = appDetailsProvider;
        RequestInfo requestInfoForLoader = RequestInfoFactory.infoOf(requestModule);
        StageMonitor stageMonitor = stageMonitorProvider.get();
        Context callbackContext = appContextProvider.get();
        ContextCallback contextCallback = new ContextCallback(callbackContext);
        AdSettings adSettings = parent.adSettingsProvider.get();
        SettingsCallback settingsCallback = new SettingsCallback(adSettings);
        SessionSettings sessionSettings = SessionSettingsFactory.settingsOf(sessionProvider.get());
        SessionCallback sessionCallback = new SessionCallback(sessionSettings);
        MapCallback paramsCallback = callbackProvider.get();
        SessionSettings sessionSettingsForCallback = SessionSettingsFactory.settingsOf(sessionProvider.get());
        // Five callbacks are combined in this order: app context, ad settings, session settings,
        // the params callback, and a second session settings callback. Each session settings value
        // is fetched separately from sessionProvider.
        CallbackSet callbacks = CallbackSet.of(contextCallback, settingsCallback, sessionCallback, paramsCallback, new SessionSettingsCallback(sessionSettingsForCallback));
        // The renderer pipeline draws on the stage monitor, load state, event emitter, request
        // dispatcher and renderer registry, plus the default and scheduled executors; the listener
        // bundle is passed last.
        return AdLoaderFactory.create(signalRequest, environmentSignals, appDetails, requestInfoForLoader, stageMonitor, new CallbackDispatcher(callbacks, 0),
                RendererPipeline.create(stageMonitorProvider.get(), loadStateProvider.get(), eventEmitterProvider.get(), requestDispatcherProvider.get(), rendererRegistryProvider.get(), DefaultExecutors.get(), parent.scheduledExecutor.get()), listenerBundleProvider.get());
    }

    /**
     * Reads the same eventEmitterProvider that loader() uses for its renderer pipeline.
     */
    @Override
    public final EventEmitter eventEmitter() {
        return eventEmitterProvider.get();
    }

    /**
     * Passes this component to the new request component together with the params and options, so
     * the child can reach these providers.
     */
    @Override
    public final RequestComponent newRequestComponent(AdRequestParams params, RequestOptions options) {
        return new RequestComponentImpl(this, params, options);
    }
}
