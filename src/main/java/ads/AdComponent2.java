/*
 * Builds the object graph behind one banner ad load. The constructor wires factories and providers
 * from the application component and the modules. Each one is built from ones assigned above it,
 * so the order of assignments follows the dependency order. Signal sources are grouped into
 * ProviderSets that feed a signal collector, listener groups feed the load notifier and the
 * listener hub, and named renderer factories go into a ProviderMap for the renderer selector.
 * createAdLoader then pulls values from these providers and assembles them into an AdLoader. The
 * session methods hand this component on so sessions share the same providers.
 */
package ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import collect.MapCapacity;
import app.billing.RemoteMessenger;
import scope.ContextModule;
import signals.SignalModule;

/** Wires the providers used to load and render a banner ad. */
public final class AdComponent2 extends BaseComponent {
    /**
     * Kept after construction because createAdLoader reads the scheduled executor, preference
     * store and SDK settings source from it.
     */
    public final AppComponent appComponent;
    public final EventModule eventModule;
    public final SetProviderModule setProviderModule;
    /**
     * Kept because createAdLoader reads request params from it three times through
     * RequestParamsFactory.paramsOf.
     */
    public final RequestModule requestModule;
    public final ContextModule contextModule;
    public final AdModule adModule;
    public final BannerModule bannerModule;
    public AdUnitFactory adUnitFactory;
    public Provider<AdEnvironment> environmentProvider;
    public ContextFactory contextFactory;
    public TrackerFactory trackerFactory;
    public Provider<TrackerConfig> trackerConfigProvider;
    public ListenerFactory listenerFactory;
    public AppInfoFactory appInfoFactory;
    public Provider<String> sessionIdProvider;
    public Provider<SessionState> sessionStateProvider;
    /**
     * The empty supplier made at construction; it is shared by the event source and the instance
     * signal.
     */
    public InstanceSupplier optionalInstance;
    public Provider<EventSource> eventSourceProvider;
    /**
     * This and impressionListenerProvider, visibilityEventListenerProvider and listenerFactory are
     * the single providers of adListenerSet.
     */
    public Provider<BoundListener<AdListener>> eventListenerProvider;
    public Provider<ImpressionStore> impressionStoreProvider;
    public Provider<ImpressionTracker> impressionTrackerProvider;
    public Provider<BoundListener<AdListener>> impressionListenerProvider;
    public Provider<ViewTracker> viewTrackerProvider;
    public ViewTrackerListenerFactory viewTrackerListenerFactory;
    public ConfigurationFactory configurationFactory;
    public Provider<StageHandler> signalsStageProvider;
    public Provider<StageHandler> rendererStageProvider;
    /**
     * Maps each LoadStage to its stage handler provider and holds SIGNALS and RENDERER.
     */
    public ProviderMap stageMap;
    public StageRouterFactory stageRouterFactory;
    /**
     * Yields a whole Set rather than one listener, so it goes in the collections list of
     * loadListenerSet, not the single list.
     */
    public Provider<Set<BoundListener<LoadListener>>> stageListenersProvider;
    public ProviderSet impressionSinkSet;
    public Provider<ImpressionRecorder> impressionRecorderProvider;
    public Provider<BoundListener<LoadListener>> recorderListenerProvider;
    public ViewListenerFactory viewListenerFactory;
    public Provider<VisibilityState> visibilityStateProvider;
    public VisibilityListenerFactory visibilityListenerFactory;
    public Provider<BoundListener<LoadListener>> visibilityListenerProvider;
    public ProviderSet loadListenerSet;
    public ListenerCollectionFactory loadListenersFactory;
    public Provider<LoadNotifier> loadNotifierProvider;
    public RequestParamsFactory requestParamsFactory;
    public ListenerCollectionFactory renderingListenersFactory;
    public QueryFactory queryFactory;
    public Provider<SignalSource<SignalData>> querySignalProvider;
    public Provider<RequestIdentity> requestIdentityProvider;
    public Provider<RequestState> requestStateProvider;
    public ListenerFactory requestListenerFactory;
    public DeviceSignalFactory deviceSignalFactory;
    public NetworkSignalFactory networkSignalFactory;
    public ParamsSignalFactory paramsSignalFactory;
    public ProviderSet defaultSignalSet;
    public ContextSignalFactory contextSignalFactory;
    public Provider<Context> contextProvider;
    public ScreenSignalFactory screenSignalFactory;
    public OptionsSignalFactory optionsSignalFactory;
    public RequestInfoFactory requestInfoFactory;
    public ConfigSignalFactory configSignalFactory;
    public StateSignalFactory stateSignalFactory;
    public PackageInfoFactory packageInfoFactory;
    public Provider<PackageInfo> packageInfoProvider;
    public PackageSignalFactory packageSignalFactory;
    public LocaleSignalFactory localeSignalFactory;
    public InstanceSignalFactory instanceSignalFactory;
    public ParamsReaderFactory paramsReaderFactory;
    public ImpressionFactory impressionSignalFactory;
    public MediationFactory mediationFactory;
    public Provider<PendingResult<String>> mediationInfoProvider;
    public StateSignalFactory mediationSignalFactory;
    public NotifierFactory notifierSignalFactory;
    public MemorySignalFactory memorySignalFactory;
    public RenderingSignalFactory renderingSignalFactory;
    public TimingSignalFactory timingSignalFactory;
    public OptionsSignalFactory defaultOptionsSignalFactory;
    public EventListenerFactory preferenceSignalFactory;
    public EventSignalFactory settingsSignalFactory;
    public Provider<CacheState> cacheStateProvider;
    public CacheSignalFactory cacheSignalFactory;
    public ScheduledSignalFactory scheduledSignalFactory;
    /**
     * Holds the 26 signal sources and factories registered in the constructor.
     */
    public ProviderSet signalSet;
    public SignalCollectorFactory signalCollectorFactory;
    public Provider<PendingResult<Bundle>> signalBundleProvider;
    public SettingsFactory settingsFactory;
    public VisibilityTrackerFactory visibilityTrackerFactory;
    public VisibilityMonitorFactory visibilityMonitorFactory;
    public Provider<VisibilityMonitor> visibilityMonitorProvider;
    public Provider<BoundListener<AdListener>> visibilityEventListenerProvider;
    public ProviderSet adListenerSet;
    public Provider<ListenerHub> listenerHubProvider;
    public Provider<BoundListener<SignalListener>> eventSignalListenerProvider;
    public WebSettingsFactory webSettingsFactory;
    public Provider<ClickState> clickStateProvider;
    public Provider<BoundListener<SignalListener>> clickListenerProvider;
    public Provider<BoundListener<SignalListener>> packageListenerProvider;
    public EventListenerFactory networkListenerFactory;
    public Provider<BoundListener<SignalListener>> localeListenerProvider;
    public LoaderFactory loaderFactory;
    public Provider<PendingResult<String>> contextStringProvider;
    public Provider<PendingResult<KeyTemplate>> keyTemplateProvider;
    public Provider<ReportingSource> reportingSourceProvider;
    public Provider<RendererConfig> rendererConfigProvider;
    public ConfigurationFactory requestConfigurationFactory;
    public Provider<LoadReporter> loadReporterProvider;
    /**
     * Supplies this component itself to the renderer factories that take it.
     */
    public InstanceSupplier componentInstance;
    public RtbAdapterFactory rtbAdapterFactory;
    public CacheFactory cacheFactory;
    public RtbRendererBannerFactory rtbRendererFactory;
    public OptionsFactory optionsFactory;
    public Provider<FirstPartyConfig> firstPartyConfigProvider;
    public Provider<ResultCache<CacheKey, CacheEntry>> cacheProvider;
    public FirstPartyRendererFactory firstPartyRendererFactory;
    public DelayRendererFactory delayRendererFactory;
    public FirstPartyBannerFactory firstPartyBannerFactory;
    public RendererSupportFactory rendererSupportFactory;
    public RequestFlagsFactory requestFlagsFactory;
    public RendererOptionsFactory rendererOptionsFactory;
    public SettingsFactory adSettingsFactory;
    public StoreFactory bannerStoreFactory;
    public RecursiveRendererFactory recursiveRendererFactory;
    public ThirdPartyAdapterFactory thirdPartyAdapterFactory;
    public ThirdPartyRendererFactory thirdPartyRendererFactory;
    public RendererSwitcherFactory rendererSwitcherFactory;
    public CustomOptionsFactory customOptionsFactory;
    public CustomRendererFactory customRendererFactory;
    /**
     * Seven renderer factories, each under a string key.
     */
    public ProviderMap rendererMap;
    public Provider<RendererSelector<BannerAd>> rendererSelectorProvider;
    public Provider<BoundListener<Object>> signalCollectorListenerProvider;
    public ProviderSet collectorListenerSet;
    public Provider<AdState> adStateProvider;
    public ClickListenerFactory clickListenerFactory;
    public AdUnitFactory adUnitFactoryForAd;
    public TrackerFactory eventTrackerFactory;
    public LoadListenerFactory loadListenerFactory;
    public AdEventFactory adEventFactory;
    public MediationFactory eventMediationFactory;
    public Provider<BoundListener<AppEventListener>> appEventListenerProvider;
    public TimingSignalFactory timingListenerFactory;
    public ReportingFactory reportingFactory;
    public StateListenerFactory stateListenerFactory;
    public Provider<BoundListener<MetadataListener>> metadataListenerProvider;
    public ShowListenerFactory showListenerFactory;
    public RequestParamsFactory adParamsFactory;
    public AdOpenedFactory adOpenedFactory;
    public Provider<BoundListener<VideoListener>> requestVideoListenerProvider;
    public Provider<BoundListener<VideoListener>> eventVideoListenerProvider;
    public Provider<BoundListener<VideoListener>> impressionVideoListenerProvider;
    public Provider<BoundListener<VideoListener>> visibilityVideoListenerProvider;
    public AdClosedFactory adClosedFactory;
    public ViewListenerSetFactory viewListenerSetFactory;
    public OverlayFactory overlayFactory;
    public ProviderSet videoStateSet;
    public Provider<VideoState> videoStateProvider;
    public LeftAppFactory leftAppFactory;
    public EmptyListenerFactory emptyListenerFactory;
    public CustomOptionsFactory bannerOptionsFactory;
    public SetProvider setProvider;
    public RewardFactory rewardFactory;
    public ImpressionListenerFactory impressionListenerFactory;
    public RendererOptionsFactory bannerRendererOptionsFactory;
    public VideoEventFactory videoEventFactory;
    public ProviderSet appEventSet;
    public Provider<AppEventState> appEventStateProvider;
    public StoreFactory adStoreFactory;
    public RequestInfoFactory adRequestInfoFactory;

    /**
     * Takes the application component plus eleven modules. renderingModule, listenerModule,
     * signalModule, rendererModule and optionsModule are used only while wiring and are not stored
     * in fields.
     */
    public AdComponent2(AppComponent appComponent, RenderingModule renderingModule, BannerModule bannerModule, EventModule eventModule, ListenerModule listenerModule, SignalModule signalModule, SetProviderModule setProviderModule, AdModule adModule, RequestModule requestModule, ContextModule contextModule, RendererModule rendererModule, OptionsModule optionsModule) {
        this.appComponent = appComponent;
        this.eventModule = eventModule;
        this.setProviderModule = setProviderModule;
        this.requestModule = requestModule;
        this.contextModule = contextModule;
        this.adModule = adModule;
        this.bannerModule = bannerModule;
        // Assigned first because the environment factory on the next line takes it.
        adUnitFactory = AdUnitFactory.forRequest(requestModule);
        // Root of the environment chain: the context, tracker, mediation and web settings
        // factories all read from it, and createAdLoader also calls get on it three times.
        environmentProvider = Providers.cached(AdEnvironmentFactory.create(contextModule, appComponent.environmentSource, adUnitFactory));
        contextFactory = ContextFactory.create(contextModule, environmentProvider);
        trackerFactory = TrackerFactory.create(contextModule, environmentProvider);
        // Combines the context and tracker factories; reused by listenerFactory and
        // deviceSignalFactory. Any field read here must already be assigned above, or null would
        // be passed.
        trackerConfigProvider = Providers.cached(TrackerConfigFactory.trackerConfig(contextFactory, trackerFactory));
        listenerFactory = ListenerFactory.create(listenerModule, trackerConfigProvider);
        appInfoFactory = AppInfoFactory.create(contextFactory);
        sessionIdProvider = Providers.cached(SessionIdFactory.INSTANCE);
        // Needs appInfoFactory and sessionIdProvider from the lines just above. The event source,
        // the stage router and the first-party config all read session state through this
        // provider.
        sessionStateProvider = Providers.cached(SessionStateFactory.create(appComponent.configuration, appInfoFactory, appComponent.settings, FlagFactory.INSTANCE, sessionIdProvider));
        // A supplier built from null; the same object is passed raw to the event source and stored
        // as optionalInstance for the instance signal.
        Supplier emptySupplier = InstanceSupplier.ofNullable(null);
        optionalInstance = (InstanceSupplier) emptySupplier;
        // Feeds the event, event-signal, collector, app-event, metadata and video listeners built
        // further down.
        eventSourceProvider = Providers.cached(TrackerConfigFactory.eventSource(sessionStateProvider, emptySupplier));
        ExecutorFactory directExecutor = ExecutorFactory.INSTANCE;
        eventListenerProvider = Providers.cached(EventListenerFactory.forEvents(eventSourceProvider));
        // One impression store provider is shared by the impression tracker and the impression
        // recorder.
        impressionStoreProvider = Providers.cached(StoreFactory.forImpressions(appComponent.impressionSource));
        // The tracker is reused by the impression listener, the package listener and the
        // impression video listener.
        impressionTrackerProvider = Providers.cached(ImpressionFactory.tracker(impressionStoreProvider, appComponent.impressionSource));
        impressionListenerProvider = Providers.cached(ImpressionListenerSetFactory.forTracker(impressionTrackerProvider));
        // Shared by many listener factories below and by createAdLoader, which builds view tracker
        // listeners from its value.
        viewTrackerProvider = Providers.cached(new ViewTrackerFactory(appComponent.viewTrackerConfig, appComponent.rootInstance));
        viewTrackerListenerFactory = new ViewTrackerListenerFactory(viewTrackerProvider);
        configurationFactory = ConfigurationFactory.forAd(adModule);
        signalsStageProvider = Providers.cached(SignalsStageFactory.INSTANCE);
        rendererStageProvider = Providers.cached(RendererStageFactory.INSTANCE);
        int mapSentinel = ProviderMap.SENTINEL;
        // Sized through MapCapacity for the two stage entries; the LinkedHashMap keeps SIGNALS
        // ahead of RENDERER in iteration order.
        Map<LoadStage, Provider<StageHandler>> stageProviders = new LinkedHashMap<>(MapCapacity.of(2));
        LoadStage signalsStage = LoadStage.SIGNALS;
        // Throws a NullPointerException with the message "provider" if the field is still
        // unassigned, so a misordered assignment fails here at wiring time instead of later.
        Objects.requireNonNull(signalsStageProvider, "provider");
        stageProviders.put(signalsStage, signalsStageProvider);
        LoadStage rendererStage = LoadStage.RENDERER;
        Objects.requireNonNull(rendererStageProvider, "provider");
        stageProviders.put(rendererStage, rendererStageProvider);
        stageMap = new ProviderMap<>(stageProviders, null);
        // Combines session state with the stage map; its set-valued provider is registered as a
        // collection in the load listener set.
        stageRouterFactory = StageRouterFactory.create(sessionStateProvider, stageMap);
        stageListenersProvider = Providers.cached(new StageRouterListenerFactory(stageRouterFactory));
        int setSentinel = ProviderSet.SENTINEL;
        // One single provider and an empty collections list from Collections.emptyList, which
        // cannot be added to.
        List sinkProviders = new ArrayList<>(1);
        List sinkCollections = Collections.emptyList();
        sinkProviders.add(ImpressionSinkFactory.INSTANCE);
        impressionSinkSet = new ProviderSet<>(sinkProviders, sinkCollections, null);
        // Uses the same impression store as the tracker, plus the sink set and the application
        // clock.
        impressionRecorderProvider = Providers.cached(new ImpressionRecorderFactory(impressionStoreProvider, impressionSinkSet, appComponent.clock));
        recorderListenerProvider = Providers.cached(RecorderListenerFactory.create(impressionRecorderProvider));
        viewListenerFactory = new ViewListenerFactory(setProviderModule, viewTrackerProvider);
        visibilityStateProvider = Providers.cached(VisibilityStateFactory.INSTANCE);
        visibilityListenerFactory = VisibilityListenerFactory.create(visibilityStateProvider);
        visibilityListenerProvider = Providers.cached(ImpressionListenerSetFactory.forVisibility(visibilityListenerFactory));
        // ProviderSet takes single providers first and set-yielding providers second. Each list is
        // sized 2 and receives two adds, so interleaving the adds changes only the order within
        // each list.
        List loadListenerProviders = new ArrayList<>(2);
        List loadListenerCollections = new ArrayList<>(2);
        loadListenerCollections.add(stageListenersProvider);
        loadListenerProviders.add(recorderListenerProvider);
        loadListenerCollections.add(viewListenerFactory);
        loadListenerProviders.add(visibilityListenerProvider);
        loadListenerSet = new ProviderSet<>(loadListenerProviders, loadListenerCollections, null);
        loadListenersFactory = ListenerCollectionFactory.create(loadListenerSet);
        // The shared load notifier. Signal bundle, context string, key template, the RTB,
        // third-party and custom renderers, and createAdLoader all use this provider.
        loadNotifierProvider = Providers.cached(NotifierFactory.notifier(appComponent.scheduledExecutor, loadListenersFactory));
        requestParamsFactory = RequestParamsFactory.forRequest(requestModule);
        // Shared by queryFactory and recursiveRendererFactory.
        renderingListenersFactory = new ListenerCollectionFactory(renderingModule, 2);
        queryFactory = new QueryFactory(appComponent.listeningExecutor, contextFactory, requestParamsFactory, renderingListenersFactory, 1);
        // The query signal becomes the first member of the signal set.
        querySignalProvider = Providers.cached(new SignalSourceFactory(queryFactory, appComponent.scheduledExecutor, 0));
        // Builds request identity from the clock, the tracker factory and request params. Request
        // state is derived from it on the next line.
        requestIdentityProvider = Providers.cached(RequestIdentityFactory.create(appComponent.clock, trackerFactory, requestParamsFactory));
        // Request state also reaches the event tracker, event mediation, state listener and
        // request video listener, and it is the first signal listener in createAdLoader.
        requestStateProvider = Providers.cached(StateSignalFactory.requestState(appComponent.clock, requestIdentityProvider));
        requestListenerFactory = ListenerFactory.forRequest(requestModule, requestStateProvider);
        deviceSignalFactory = DeviceSignalFactory.create(requestListenerFactory, appComponent.deviceInfo, requestStateProvider, trackerConfigProvider, requestParamsFactory);
        networkSignalFactory = new NetworkSignalFactory(appComponent.requestQueue, requestParamsFactory, contextFactory, appComponent.appSettings);
        paramsSignalFactory = ParamsSignalFactory.create(requestParamsFactory);
        // The same DefaultSignal instance is the sole member of defaultSignalSet and is also
        // passed directly to cacheSignalFactory.
        List defaultSignals = new ArrayList<>(1);
        List defaultSignalCollections = Collections.emptyList();
        DefaultSignal defaultSignal = DefaultSignal.INSTANCE;
        defaultSignals.add(defaultSignal);
        defaultSignalSet = new ProviderSet<>(defaultSignals, defaultSignalCollections, null);
        contextSignalFactory = new ContextSignalFactory(contextFactory, defaultSignalSet);
        // Provides a Context from the request module and the context factory. Screen, package,
        // cache, RTB, first-party, third-party and custom factories read it, and createAdLoader
        // calls get twice.
        contextProvider = Providers.cached(new ContextProviderFactory(requestModule, contextFactory));
        screenSignalFactory = ScreenSignalFactory.create(contextProvider);
        optionsSignalFactory = OptionsSignalFactory.create(defaultSignalSet);
        requestInfoFactory = RequestInfoFactory.forRequest(requestModule);
        configSignalFactory = ConfigSignalFactory.forRequestInfo(requestInfoFactory);
        stateSignalFactory = StateSignalFactory.stateSignal(contextFactory);
        packageInfoFactory = new PackageInfoFactory(contextProvider);
        // The factory and this provider are both passed to packageSignalFactory and again to
        // keyTemplateProvider.
        packageInfoProvider = Providers.cached(StateSignalFactory.packageInfo(contextProvider, packageInfoFactory));
        packageSignalFactory = PackageSignalFactory.signal(packageInfoFactory, packageInfoProvider);
        localeSignalFactory = LocaleSignalFactory.signal(appComponent.configuration, adUnitFactory);
        instanceSignalFactory = InstanceSignalFactory.create(optionalInstance);
        paramsReaderFactory = ParamsReaderFactory.create(requestParamsFactory);
        impressionSignalFactory = ImpressionFactory.signal(contextFactory);
        // Built from the same context module and environment as contextFactory. It feeds the
        // mediation info below and the first-party config.
        mediationFactory = MediationFactory.create(contextModule, environmentProvider);
        mediationInfoProvider = Providers.cached(MediationInfoFactory.create(mediationFactory, contextFactory));
        mediationSignalFactory = StateSignalFactory.mediationSignal(mediationInfoProvider);
        notifierSignalFactory = NotifierFactory.signal(contextFactory, appComponent.settings);
        memorySignalFactory = MemorySignalFactory.create(contextFactory);
        renderingSignalFactory = RenderingSignalFactory.create();
        timingSignalFactory = new TimingSignalFactory(appComponent.networkInfo, contextFactory);
        defaultOptionsSignalFactory = OptionsSignalFactory.withDefaults();
        preferenceSignalFactory = EventListenerFactory.forPreferences(appComponent.preferenceStore);
        settingsSignalFactory = EventSignalFactory.signal(appComponent.appSettings);
        // Cache state feeds both the cache signal and cacheFactory, which the RTB renderer uses.
        cacheStateProvider = Providers.cached(RendererSupportFactory.cacheState(appComponent.cacheSource));
        cacheSignalFactory = CacheSignalFactory.create(appComponent.scheduledExecutor, defaultSignal, appComponent.cacheConfig, contextProvider, requestParamsFactory, cacheStateProvider);
        scheduledSignalFactory = new ScheduledSignalFactory(contextFactory, appComponent.scheduledExecutor);
        // Twenty-six add calls follow, which matches the first constructor argument.
        ProviderSetBuilder signalSetBuilder = new ProviderSetBuilder(26, 0);
        signalSetBuilder.add(querySignalProvider);
        signalSetBuilder.add(deviceSignalFactory);
        signalSetBuilder.add(networkSignalFactory);
        signalSetBuilder.add(paramsSignalFactory);
        signalSetBuilder.add(contextSignalFactory);
        signalSetBuilder.add(screenSignalFactory);
        signalSetBuilder.add(optionsSignalFactory);
        signalSetBuilder.add(configSignalFactory);
        signalSetBuilder.add(stateSignalFactory);
        signalSetBuilder.add(packageSignalFactory);
        signalSetBuilder.add(localeSignalFactory);
        signalSetBuilder.add(instanceSignalFactory);
        signalSetBuilder.add(paramsReaderFactory);
        signalSetBuilder.add(impressionSignalFactory);
        signalSetBuilder.add(mediationSignalFactory);
        signalSetBuilder.add(notifierSignalFactory);
        // Taken straight from appComponent rather than built here; the same requestQueue also goes
        // into NetworkSignalFactory.
        signalSetBuilder.add(appComponent.requestQueue);
        signalSetBuilder.add(memorySignalFactory);
        // Also comes straight from appComponent.
        signalSetBuilder.add(appComponent.sharedSignal);
        signalSetBuilder.add(renderingSignalFactory);
        signalSetBuilder.add(timingSignalFactory);
        signalSetBuilder.add(defaultOptionsSignalFactory);
        signalSetBuilder.add(preferenceSignalFactory);
        signalSetBuilder.add(settingsSignalFactory);
        signalSetBuilder.add(cacheSignalFactory);
        signalSetBuilder.add(scheduledSignalFactory);
        signalSet = signalSetBuilder.build();
        signalCollectorFactory = SignalCollectorFactory.create(signalSet);
        // Pairs the load notifier with the collector over all 26 signals. Both the visibility
        // monitor and the key template read the resulting bundle.
        signalBundleProvider = Providers.cached(ConfigSignalFactory.signalBundle(loadNotifierProvider, signalCollectorFactory));
        settingsFactory = SettingsFactory.forContext(contextFactory);
        visibilityTrackerFactory = VisibilityTrackerFactory.create(settingsFactory, appComponent.visibilityConfig);
        // Uses the same visibilityStateProvider as the visibility listener and createAdLoader's
        // signal collector, so all three read one source.
        visibilityMonitorFactory = VisibilityMonitorFactory.create(contextFactory, signalBundleProvider, visibilityStateProvider, visibilityTrackerFactory);
        visibilityMonitorProvider = Providers.cached(VisibilityMonitorProviderFactory.create(visibilityMonitorFactory));
        visibilityEventListenerProvider = Providers.cached(ImpressionFactory.visibilityListener(visibilityMonitorProvider));
        // Four single providers and two set-valued ones. The resulting set becomes
        // listenerHubProvider, which getListenerHub, the delay renderer and the renderer pipeline
        // all read.
        List adListenerProviders = new ArrayList<>(4);
        List adListenerCollections = new ArrayList<>(2);
        adListenerProviders.add(listenerFactory);
        adListenerProviders.add(eventListenerProvider);
        adListenerProviders.add(impressionListenerProvider);
        adListenerCollections.add(viewTrackerListenerFactory);
        adListenerCollections.add(configurationFactory);
        adListenerProviders.add(visibilityEventListenerProvider);
        adListenerSet = new ProviderSet<>(adListenerProviders, adListenerCollections, null);
        listenerHubProvider = Providers.cached(ListenerHubFactory.create(adModule, adListenerSet));
        eventSignalListenerProvider = Providers.cached(EventSignalListenerFactory.create(eventSourceProvider));
        // Web settings feed click state, the key template and the reporting source.
        webSettingsFactory = WebSettingsFactory.create(contextModule, environmentProvider);
        clickStateProvider = Providers.cached(ClickStateFactory.create(contextFactory, requestParamsFactory, appComponent.settings, webSettingsFactory, appComponent.clickConfig));
        clickListenerProvider = Providers.cached(ClickListenerSetFactory.create(signalModule, clickStateProvider));
        packageListenerProvider = Providers.cached(PackageSignalFactory.listener(impressionTrackerProvider));
        networkListenerFactory = EventListenerFactory.forNetwork(contextFactory, appComponent.networkInfo);
        localeListenerProvider = Providers.cached(LocaleSignalFactory.listener(networkListenerFactory));
        // Not wrapped here; createAdLoader wraps it with Providers.lazy for the signal
        // environment.
        loaderFactory = new LoaderFactory(appComponent.configuration, appComponent.executor, appComponent.executorConfig, appComponent.overlay);
        contextStringProvider = Providers.cached(SignalSourceFactory.contextString(loadNotifierProvider, contextProvider));
        // Draws on nine inputs assigned above, including the load notifier, signal bundle, package
        // info, context string and session id.
        keyTemplateProvider = Providers.cached(KeyTemplateFactory.create(loadNotifierProvider, signalBundleProvider, appComponent.settings, packageInfoFactory, appInfoFactory, packageInfoProvider, contextStringProvider, webSettingsFactory, sessionIdProvider));
        reportingSourceProvider = Providers.cached(ReportingFactory.reportingSource(webSettingsFactory));
        rendererConfigProvider = Providers.cached(new ConfigSignalFactory(adModule, appComponent.clock));
        requestConfigurationFactory = ConfigurationFactory.forRequest(requestModule);
        // Combines reporting config, renderer config, settings, the request listener factory,
        // device info, context, request configuration and clock.
        loadReporterProvider = Providers.cached(LoadReporterFactory.create(appComponent.reportingConfig, rendererConfigProvider, appComponent.settings, requestListenerFactory, appComponent.deviceInfo, contextProvider, requestConfigurationFactory, appComponent.clock));
        // Wraps this component in a supplier. It is passed raw to the RTB adapter and, as
        // componentInstance, to the first-party, delay, third-party adapter and custom renderer
        // factories.
        Supplier selfSupplier = InstanceSupplier.of(this);
        componentInstance = (InstanceSupplier) selfSupplier;
        rtbAdapterFactory = new RtbAdapterFactory(contextProvider, selfSupplier);
        cacheFactory = CacheFactory.create(cacheStateProvider);
        // Needs rtbAdapterFactory and cacheFactory, which are assigned on the lines just above.
        rtbRendererFactory = new RtbRendererBannerFactory(loadNotifierProvider, appComponent.listeningExecutor, rtbAdapterFactory, cacheFactory);
        optionsFactory = new OptionsFactory(optionsModule, 0);
        firstPartyConfigProvider = Providers.cached(FirstPartyConfigFactory.create(contextProvider, requestParamsFactory, mediationFactory, appComponent.settings, appComponent.firstPartyConfig, sessionStateProvider, optionsFactory));
        cacheProvider = Providers.cached(new CacheProviderFactory(contextProvider, appComponent.settings, requestParamsFactory, 0));
        firstPartyRendererFactory = new FirstPartyRendererFactory(componentInstance, contextProvider, appComponent.executor, firstPartyConfigProvider, requestParamsFactory, cacheProvider);
        // Receives both the first-party renderer and the RTB renderer factories, plus the listener
        // hub and scheduled executor.
        delayRendererFactory = new DelayRendererFactory(componentInstance, firstPartyRendererFactory, listenerHubProvider, appComponent.scheduledExecutor, rtbRendererFactory, 1);
        // Holds both the delay renderer and the plain first-party renderer.
        firstPartyBannerFactory = new FirstPartyBannerFactory(requestParamsFactory, delayRendererFactory, firstPartyRendererFactory, 1);
        rendererSupportFactory = new RendererSupportFactory(requestParamsFactory, 0);
        requestFlagsFactory = new RequestFlagsFactory(requestModule);
        rendererOptionsFactory = new RendererOptionsFactory(rendererModule, 1);
        adSettingsFactory = SettingsFactory.forAd(adModule);
        bannerStoreFactory = new StoreFactory(bannerModule, 1);
        // Appears in the renderer map on its own and also inside rendererSwitcherFactory.
        recursiveRendererFactory = new RecursiveRendererFactory(appComponent.rootInstance, requestFlagsFactory, rendererOptionsFactory, adSettingsFactory, bannerStoreFactory, optionsFactory, renderingListenersFactory);
        thirdPartyAdapterFactory = new ThirdPartyAdapterFactory(contextProvider, appComponent.settings, componentInstance, appComponent.executor);
        thirdPartyRendererFactory = new ThirdPartyRendererFactory<>(loadNotifierProvider, appComponent.listeningExecutor, appComponent.thirdPartyConfig, thirdPartyAdapterFactory);
        // Combines renderer support with the recursive and third-party renderers, so both are also
        // reachable through this switcher.
        rendererSwitcherFactory = new RendererSwitcherFactory(rendererSupportFactory, recursiveRendererFactory, thirdPartyRendererFactory, 1);
        customOptionsFactory = new CustomOptionsFactory(rendererModule, 2);
        customRendererFactory = new CustomRendererFactory(contextProvider, componentInstance, loadNotifierProvider, appComponent.listeningExecutor, customOptionsFactory);
        // Sized through MapCapacity for the seven puts below; the LinkedHashMap keeps them in
        // insertion order.
        Map<String, Object> renderers = new LinkedHashMap<>(MapCapacity.of(7));
        Objects.requireNonNull(rtbRendererFactory, "provider");
        renderers.put("RtbRendererBanner", rtbRendererFactory);
        Objects.requireNonNull(firstPartyBannerFactory, "provider");
        renderers.put("FirstPartyRendererBanner", firstPartyBannerFactory);
        Objects.requireNonNull(rendererSwitcherFactory, "provider");
        renderers.put("RecursiveRendererSwitcher", rendererSwitcherFactory);
        Objects.requireNonNull(thirdPartyRendererFactory, "provider");
        renderers.put("ThirdPartyRendererBanner", thirdPartyRendererFactory);
        Objects.requireNonNull(delayRendererFactory, "provider");
        renderers.put("FirstPartyDelayBannerRenderer", delayRendererFactory);
        Objects.requireNonNull(customRendererFactory, "provider");
        renderers.put("CustomRenderer", customRendererFactory);
        Objects.requireNonNull(recursiveRendererFactory, "provider");
        renderers.put("RecursiveRendererBanner", recursiveRendererFactory);
        // rendererMap feeds the renderer selector on the next line; createAdLoader hands that
        // selector to the renderer pipeline.
        rendererMap = new ProviderMap<>(renderers, null);
        rendererSelectorProvider = Providers.cached(RendererSelectorFactory.selector(rendererMap));
        signalCollectorListenerProvider = Providers.cached(SignalCollectorFactory.listener(eventSourceProvider));
        // One listener and an immutable empty collections list; the set feeds adStateProvider,
        // which createAdLoader passes as the last argument.
        List collectorListeners = new ArrayList<>(1);
        List collectorListenerCollections = Collections.emptyList();
        collectorListeners.add(signalCollectorListenerProvider);
        collectorListenerSet = new ProviderSet<>(collectorListeners, collectorListenerCollections, null);
        adStateProvider = Providers.cached(RendererSelectorFactory.adState(collectorListenerSet));
        clickListenerFactory = new ClickListenerFactory(setProviderModule, viewTrackerProvider);
        adUnitFactoryForAd = AdUnitFactory.forAd(adModule);
        // Event tracker, event mediation, state listener and request video listener all pair
        // eventModule with the shared request state.
        eventTrackerFactory = TrackerFactory.forEvents(eventModule, requestStateProvider);
        loadListenerFactory = new LoadListenerFactory(setProviderModule, viewTrackerProvider);
        adEventFactory = AdEventFactory.create(adModule);
        eventMediationFactory = MediationFactory.forEvents(eventModule, requestStateProvider);
        appEventListenerProvider = Providers.cached(EventSignalFactory.listener(eventSourceProvider));
        timingListenerFactory = TimingSignalFactory.forViewTracker(setProviderModule, viewTrackerProvider);
        reportingFactory = ReportingFactory.forAd(adModule);
        stateListenerFactory = new StateListenerFactory(eventModule, requestStateProvider);
        metadataListenerProvider = Providers.cached(new MetadataListenerFactory(eventSourceProvider));
        showListenerFactory = new ShowListenerFactory(setProviderModule, viewTrackerProvider);
        adParamsFactory = RequestParamsFactory.forAd(adModule);
        adOpenedFactory = AdOpenedFactory.create(adModule);
        requestVideoListenerProvider = Providers.cached(RequestVideoListenerFactory.create(eventModule, requestStateProvider));
        // This ContextProviderFactory overload takes the event source, unlike the one used for
        // contextProvider.
        eventVideoListenerProvider = Providers.cached(new ContextProviderFactory(eventSourceProvider));
        impressionVideoListenerProvider = Providers.cached(new StateListenerFactory(impressionTrackerProvider));
        visibilityVideoListenerProvider = Providers.cached(StageRouterFactory.forVisibility(visibilityMonitorProvider));
        adClosedFactory = new AdClosedFactory(adModule, 1);
        viewListenerSetFactory = new ViewListenerSetFactory(setProviderModule, viewTrackerProvider);
        overlayFactory = OverlayFactory.forAd(adModule);
        // Video state has no single providers; its two set-valued members are the view listener
        // set and the overlay factory.
        List videoStateProviders = Collections.emptyList();
        List videoStateCollections = new ArrayList<>(2);
        videoStateCollections.add(viewListenerSetFactory);
        videoStateCollections.add(overlayFactory);
        videoStateSet = new ProviderSet<>(videoStateProviders, videoStateCollections, null);
        videoStateProvider = Providers.cached(RenderingSignalFactory.videoState(videoStateSet));
        leftAppFactory = LeftAppFactory.create(adModule);
        emptyListenerFactory = new EmptyListenerFactory();
        bannerOptionsFactory = new CustomOptionsFactory(bannerModule, 1);
        // The mode 1 SetProvider, built from setProviderModule and the shared view tracker.
        setProvider = new SetProvider(setProviderModule, viewTrackerProvider);
        rewardFactory = RewardFactory.forAd(adModule);
        impressionListenerFactory = ImpressionListenerFactory.forAd(adModule);
        bannerRendererOptionsFactory = new RendererOptionsFactory(bannerModule, 0);
        videoEventFactory = VideoEventFactory.forAd(adModule);
        // The only member is videoEventFactory, as a set-valued provider.
        List appEventProviders = Collections.emptyList();
        List appEventCollections = new ArrayList<>(1);
        appEventCollections.add(videoEventFactory);
        appEventSet = new ProviderSet<>(appEventProviders, appEventCollections, null);
        appEventStateProvider = Providers.cached(RendererSupportFactory.appEventState(appEventSet));
        adStoreFactory = StoreFactory.forAd(adModule);
        adRequestInfoFactory = RequestInfoFactory.forAd(adModule);
    }

    @Override
    public final AdLoader<BannerAd> createAdLoader() {
        // Builds a new signal listener set on every call. Five single adds plus the view tracker
        // listeners added through addAll.
        ItemSetBuilder signalListeners = ItemSet.builderWithExpectedSize(6);
        // Request state is read and wrapped directly here rather than through a field provider.
        signalListeners.add(RequestStateListenerFactory.create(requestStateProvider.get()));
        signalListeners.add(eventSignalListenerProvider.get());
        signalListeners.add(clickListenerProvider.get());
        signalListeners.add(packageListenerProvider.get());
        signalListeners.addAll(ViewTrackerListeners.create(viewTrackerProvider.get(), ExecutorFactory.executor()));
        signalListeners.add(localeListenerProvider.get());
        ItemSet listenerSet = signalListeners.build();
        SignalListenerSet signalListenerSet = new SignalListenerSet(listenerSet);
        // Params are read from requestModule for the collector; they are read again for the web
        // view source and the loader.
        RequestParams params = RequestParamsFactory.paramsOf(requestModule);
        ListeningExecutor backgroundExecutor = BackgroundExecutorFactory.executor();
        ListeningExecutor directExecutor = ExecutorFactory.executor();
        Context context = contextProvider.get();
        ContextSignal contextSignal = new ContextSignal(context);
        // SignalEnvironment receives a Lazy over loaderFactory rather than a built loader.
        Lazy lazyLoader = Providers.lazy(loaderFactory);
        // Combines the listener set, params and environment with a direct executor, the app's
        // scheduled executor and visibility state from the provider the visibility monitor also
        // uses.
        SignalCollector signalCollector = SignalCollectors.create(signalListenerSet, params, new SignalEnvironment(backgroundExecutor, directExecutor, contextSignal, lazyLoader), ExecutorFactory.executor(), appComponent.scheduledExecutor.get(), visibilityStateProvider.get());
        // Taken from the environment provider, separate from the request Context read through
        // contextProvider.
        Context environmentContext = ContextFactory.contextOf(environmentProvider.get());
        SdkSettings sdkSettings = SettingsFactory.sdkSettings(appComponent.sdkSettingsSource);
        RequestParams webParams = RequestParamsFactory.paramsOf(requestModule);
        ListeningExecutor webExecutor = ExecutorFactory.executor();
        WebViewSignalSource webViewSignalSource = new WebViewSignalSource(environmentContext, sdkSettings, webParams, webExecutor);
        // The provider itself is passed, not a resolved key template.
        Provider<PendingResult<KeyTemplate>> keyTemplates = keyTemplateProvider;
        RequestParams loaderParams = RequestParamsFactory.paramsOf(requestModule);
        LoadNotifier loadNotifier = loadNotifierProvider.get();
        Context infoContext = contextProvider.get();
        ContextInfoSource contextInfoSource = new ContextInfoSource(infoContext);
        PreferenceStore preferenceStore = appComponent.preferenceStore.get();
        PreferenceInfoSource preferenceInfoSource = new PreferenceInfoSource(preferenceStore);
        WebConfig webConfig = WebSettingsFactory.webConfigOf(environmentProvider.get());
        WebInfoSource webInfoSource = new WebInfoSource(webConfig);
        ReportingInput reportingInput = reportingSourceProvider.get();
        WebConfig featureConfig = WebSettingsFactory.webConfigOf(environmentProvider.get());
        // Five info sources in a fixed order: context, preferences, web info, reporting input, web
        // features.
        ItemList infoSources = ItemList.of(contextInfoSource, preferenceInfoSource, webInfoSource, reportingInput, new WebFeatureSource(featureConfig));
        // The renderer pipeline reads the load notifier from the same provider as loadNotifier
        // above, plus renderer config, listener hub, load reporter and renderer selector; ad state
        // comes last.
        return AdLoaders.create(signalCollector, webViewSignalSource, keyTemplates, loaderParams, loadNotifier, new SignalListSource(infoSources, 0),
                RendererPipeline.create(loadNotifierProvider.get(), rendererConfigProvider.get(), listenerHubProvider.get(), loadReporterProvider.get(), rendererSelectorProvider.get(), ExecutorFactory.executor(), appComponent.scheduledExecutor.get()), adStateProvider.get());
    }

    /**
     * Hands this component to the session together with the request and the RemoteMessenger, so
     * the session can reach these providers.
     */
    @Override
    public final Session newSession(AdRequest request, RemoteMessenger contextWrapper) {
        return new Session(this, request, contextWrapper);
    }

    /**
     * Always builds a BannerSessionRenderer around this component.
     */
    @Override
    public final SessionRenderer newSessionRenderer(AdRequest request, RenderOptions contextWrapper) {
        return new BannerSessionRenderer(this, request, contextWrapper);
    }

    /**
     * Reads listenerHubProvider, the same provider given to the delay renderer and the renderer
     * pipeline.
     */
    @Override
    public final ListenerHub getListenerHub() {
        return listenerHubProvider.get();
    }
}
