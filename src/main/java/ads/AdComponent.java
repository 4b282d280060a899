/*
 * Builds the object graph for one ad in a single long constructor, then uses it to hand out ad
 * loaders, subcomponent builders, the interaction emitter and the signal pipeline. The constructor
 * creates each factory or ScopedProvider, stores it in a public field, and feeds earlier fields
 * into later ones. Assignment order therefore matters: a field passed before it is set is passed
 * as null. A few shared pieces fan out into many listener sets, signal sources and renderers:
 * eventReporter, listenerRegistry, lifecycle, contextProvider and adUnitContext. adLoader() pulls
 * instances from these providers to assemble each AdLoader, and both builder methods pass this
 * component to the builder they create.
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

/**
 * Only appComponent and the five modules below are kept as final fields. requestModule,
 * eventModule and adEventModule are used inside the constructor and not stored. Every other field
 * is filled in once during construction.
 */
public final class AdComponent extends AdLoaderComponent {
  /**
   * Supplies app-wide providers such as clock, scheduler, executor, appSettings and sharedConfig.
   * It is read again in adLoader() for sharedConfig, sdkModule and scheduler.
   */
  public final AppComponent appComponent;
  public final AdListenerModule listenerModule;
  public final ListenerSetModule listenerSetModule;
  /**
   * Read again in adLoader(), which calls ConfigValueFactory.provideValue(configModule) three
   * separate times: for the request task, the info loader and the loader itself.
   */
  public final AdConfigModule configModule;
  public final adunit.AdUnitModule adUnitModule;
  public final AdFormatModule formatModule;
  public AdSettingsFactory adSettings;
  public Provider<AdUnitData> adUnitData;
  public AdUnitInfoFactory adUnitInfo;
  public ConfigValueFactory configValue;
  public Provider<AdInfo> adInfo;
  public Provider<AdStatusTracker> statusTracker;
  public AdUnitContextFactory adUnitContext;
  public AdUnitKeyFactory adUnitKey;
  public Provider<String> requestId;
  public Provider<RequestTrace> requestTrace;
  /**
   * Built over null in the constructor and passed to the event reporter and to instanceSignal.
   */
  public InstanceFactory emptyInstance;
  public Provider<AdEventReporter> eventReporter;
  public Provider<ListenerEntry<AdEventListener>> reporterListener;
  public AdUnitSettingsFactory adUnitSettings;
  public Provider<ClickTracker> clickTracker;
  public Provider<ListenerEntry<AdEventListener>> clickListener;
  public Provider<ImpressionRecorder> impressionRecorder;
  public Provider<ImpressionMonitor> impressionMonitor;
  public Provider<ListenerEntry<AdEventListener>> impressionListener;
  public Provider<AdListenerRegistry> listenerRegistry;
  public AdEventFactory adUnitEvents;
  public Provider<ListenerEntry<AdEventListener>> adUnitEventListener;
  public Provider<Context> contextProvider;
  public RendererCallbackFactory rendererCallbacks;
  public Provider<VideoController> videoController;
  public Provider<SignalSource> signalsSource;
  public Provider<SignalSource> rendererSource;
  public MapProviderFactory sourceMap;
  public SourceFactory sourceFactory;
  public Provider<Set<ListenerEntry<AdLifecycleListener>>> sourceListeners;
  public SetFactory recorderSet;
  public Provider<RecorderMonitor> recorderMonitor;
  public Provider<ListenerEntry<AdLifecycleListener>> recorderListener;
  public LifecycleListenerFactory lifecycleListeners;
  public VideoListenerFactory videoControllerListeners;
  public Provider<ListenerEntry<AdLifecycleListener>> videoLifecycleListener;
  public SetFactory lifecycleListenerSet;
  public LifecycleFactory lifecycleFactory;
  public Provider<AdLifecycle> lifecycle;
  public PackageNameFactory packageName;
  public Provider<PackageInfo> packageInfo;
  public AppInfoSignalFactory appInfoSignal;
  public StatusSourceFactory statusSource;
  public Provider<AdUnitState> adUnitState;
  public StateSignalFactory stateSignal;
  public NetworkSignalFactory networkSignal;
  public ConfigSignalFactory configSignal;
  public FormatFactory adFormat;
  public ConfigSignalFactory formatSignal;
  public SetFactory signalSet;
  public CompositeSignalFactory compositeSignal;
  public ContextSignalFactory contextSignal;
  public SetSignalFactory setSignal;
  public ConfigDataFactory configData;
  public BundleFactory configDataSignal;
  public StatusFactory adUnitStatus;
  public MonitorListenerFactory packageMonitor;
  public EventListenerFactory formatSettingsSignal;
  public InstanceSignalFactory instanceSignal;
  public ValueSignalFactory valueSignal;
  public ImpressionFactory adUnitSignal;
  public AdUnitFlagFactory adUnitFlags;
  public Provider<PendingResult<String>> adUnitIdFuture;
  public StatusFactory adUnitIdSignal;
  public LifecycleModule adUnitLifecycle;
  public ContextBoundFactory adUnitContextSignal;
  public NoOpSignalFactory noOpSignal;
  public SettingsSignalFactory requestSettingsSignal;
  public SetSignalFactory emptySignal;
  public AdEventFactory sharedEventSignal;
  public ConnectivitySignalFactory connectivitySignal;
  public Provider<AdLoaderCache> loaderCache;
  public DelayedSignalFactory delayedSignal;
  public TimeoutSignalFactory timeoutSignal;
  /**
   * Result of the 26-entry SetFactoryBuilder in the constructor; it is the only input of
   * signalCollector.
   */
  public SetFactory signalSources;
  public SignalCollectorFactory signalCollector;
  public Provider<PendingResult<Bundle>> signalBundle;
  public Provider<PendingResult<String>> contextStringFuture;
  public Provider<PendingResult<RequestPayload>> requestPayloadFuture;
  public Provider<LocationInfo> locationProvider;
  public Provider<TimedEvents> timedEvents;
  public StatusSourceFactory requestStateSource;
  public Provider<ListenerEntry<AdInteractionListener>> reporterInteractionListener;
  public Provider<ListenerEntry<AdInteractionListener>> monitorInteractionListener;
  public RegistryInteractionFactory registryInteractionListeners;
  public ContextFactory eventInteractionListeners;
  public AdUnitValueFactory adUnitValue;
  public VideoConfigFactory videoConfig;
  public VideoPlayerFactory videoPlayerFactory;
  public Provider<VideoEvents> videoEvents;
  public Provider<ListenerEntry<AdInteractionListener>> videoInteractionListener;
  public SetFactory interactionListenerSet;
  public Provider<InteractionEmitter> interactionEmitterProvider;
  public ContextFactory configContext;
  public Provider<ResponseHandler> responseHandler;
  public FormatBoundFactory formatValue;
  public ConfigRendererFactory configRenderer;
  public AdUnitValueFactory eventAdUnitValue;
  public RecursiveNativeRendererFactory recursiveNativeRenderer;
  public MapProviderFactory recursiveRenderers;
  /**
   * Wraps this component itself. This is how the adapter and renderer factories get a reference
   * back to it.
   */
  public InstanceFactory componentInstance;
  public ThirdPartyAdapterFactory thirdPartyAdapter;
  public RendererFactory thirdPartyRenderer;
  public LoaderRendererFactory rtbLoader;
  public ContextBoundFactory rtbAdapter;
  public RendererFactory rtbNativeRenderer;
  public MapProviderFactory adapterRenderers;
  public Provider<FirstPartyConfig> firstPartyConfig;
  public Provider<FirstPartyCache> firstPartyCache;
  public LifecycleFactory sdkLifecycle;
  public Provider<FirstPartyLoader> firstPartyLoader;
  public Provider<FirstPartyPlayer> firstPartyPlayer;
  public FirstPartyRendererFactory firstPartyRendererFactory;
  public RendererHookFactory firstPartyHook;
  public FirstPartyBinderFactory firstPartyBinder;
  public FirstPartyRendererModule firstPartyRenderer;
  public MapProviderFactory firstPartyRenderers;
  public Provider<AdRenderer<RenderedAd>> defaultRenderer;
  /**
   * Raw Provider; adLoader() casts its result to AdRenderer before passing it on.
   */
  public Provider rendererRouter;
  public Provider<ListenerEntry<Object>> reporterObjectListener;
  public SetFactory objectListenerSet;
  public Provider<ObjectEventEmitter> objectEmitter;
  public Provider<SignalRequest> signalRequest;
  public Provider<Pipeline<SignalResult>> signalPipelineProvider;
  public OpenListenerFactory openListeners;
  public AdSettingsFactory eventAdSettings;
  public AdUnitInfoFactory listenerInfo;
  public LoadListenerFactory loadListeners;
  public OpenEventFactory openEvents;
  public AdUnitFlagFactory listenerFlags;
  public Provider<ListenerEntry<VideoEventListener>> reporterVideoListener;
  public SettingsSignalFactory settingsListeners;
  public LocationFactory eventLocation;
  public ListenerStatusFactory listenerStatus;
  public Provider<ListenerEntry<AdMetadataListener>> reporterMetadataListener;
  public VideoListenerSetFactory videoEventListeners;
  public ConfigValueFactory eventConfigValue;
  public ClickEventFactory clickEvents;
  public Provider<ListenerEntry<AdLoadCallback>> listenerLoadCallback;
  public Provider<ListenerEntry<AdLoadCallback>> reporterLoadCallback;
  public Provider<ListenerEntry<AdLoadCallback>> monitorLoadCallback;
  public ClickListenerSetFactory clickListeners;
  public LoadEventFactory loadEvents;
  public ContextValueFactory eventContextValue;
  public Provider<ListenerEntry<AdLoadCallback>> videoLoadCallback;
  public AppEventListenerFactory appEventListeners;
  public EventForwarderFactory eventForwarder;
  public SetFactory appEventListenerSet;
  public Provider<AppEventEmitter> appEventEmitter;
  public AppEventFactory appEvents;
  public ManualEventFactory manualEvents;
  public FormatBoundFactory eventFormatValue;
  public AggregatedEventFactory aggregatedEvents;
  public SetFactory aggregatedEventSet;
  public Provider<AdEventAggregator> eventAggregator;

  /**
   * Takes appComponent plus eight modules. To add a factory, place it after every field it reads,
   * because fields referenced before their assignment are still null.
   */
  public AdComponent(AppComponent appComponent, AdFormatModule formatModule, AdListenerModule listenerModule,
      RequestModule requestModule, adevents.EventModule eventModule, ListenerSetModule listenerSetModule,
      AdEventModule adEventModule, AdConfigModule configModule, adunit.AdUnitModule adUnitModule) {
    super();
    this.appComponent = appComponent;
    this.listenerModule = listenerModule;
    this.listenerSetModule = listenerSetModule;
    this.configModule = configModule;
    this.adUnitModule = adUnitModule;
    this.formatModule = formatModule;
    // adSettings feeds adUnitData. The nested assignment on the next line sets adUnitData before
    // adUnitInfo is built from it. adUnitData must also be set before the reads of this.adUnitData
    // when building adUnitContext, adUnitSettings and adUnitFlags.
    AdSettingsFactory settings = adSettings = AdSettingsFactory.ofConfig(configModule);
    adUnitInfo = AdUnitInfoFactory.ofAdUnit(adUnitModule, this.adUnitData = ScopedProvider.of(AdUnitDataFactory.create(adUnitModule, appComponent.adUnitConfig, settings)));
    ConfigValueFactory value = this.configValue = ConfigValueFactory.ofConfig(configModule);
    // adInfo combines the clock, adUnitInfo and configValue. statusTracker wraps adInfo and is
    // later used by listenerInfo, listenerFlags, listenerStatus, listenerLoadCallback and
    // adLoader()'s first listener.
    Provider infoProvider = this.adInfo = ScopedProvider.of(AdInfoFactory.create(appComponent.clock, adUnitInfo, value));
    this.statusTracker = ScopedProvider.of(StatusFactory.ofTracker(appComponent.clock, infoProvider));
    // adUnitContext, built from adUnitModule and adUnitData, is the most widely shared input in
    // this constructor. The click tracker, event factories, contextProvider, network, timeout and
    // video signals and more all take it, so it must be assigned here before any of them.
    adUnitKey = AdUnitKeyFactory.of(this.adUnitContext = AdUnitContextFactory.ofAdUnit(adUnitModule, this.adUnitData));
    // The same requestId provider object goes to requestTrace here and to requestPayloadFuture
    // later, so both draw from one provider.
    Provider idProvider = this.requestId = ScopedProvider.of(RequestIdFactory.INSTANCE);
    this.requestTrace = ScopedProvider.of(RequestTraceFactory.create(appComponent.appContext, adUnitKey, appComponent.appSettings, DefaultFlagFactory.INSTANCE, idProvider));
    Factory nullFactory;
    // InstanceFactory.ofNullable(null) gives a factory built over null. It is stored as
    // emptyInstance and handed to ReporterFactory.ofTrace and InstanceSignalFactory.
    Factory emptyFactory = nullFactory = InstanceFactory.ofNullable(null);
    emptyInstance = (InstanceFactory) nullFactory;
    // eventReporter builds on requestTrace and fans out into six listener entries. They cover
    // lifecycle events, interactions, objects, video, metadata and load callbacks.
    Provider reporterProvider = this.eventReporter = ScopedProvider.of(ReporterFactory.ofTrace(this.requestTrace, emptyFactory));
    // This local UI executor factory is used only for the signal pipeline near the end of the
    // constructor. adLoader() calls UiExecutorFactory.executor() directly instead.
    UiExecutorFactory uiExecutorFactory = UiExecutorFactory.INSTANCE;
    reporterListener = ScopedProvider.of(ReporterListenerFactory.create(reporterProvider));
    AdUnitSettingsFactory settingsFactory = this.adUnitSettings = AdUnitSettingsFactory.ofAdUnit(adUnitModule, this.adUnitData);
    // Both fields are set in one statement, inner first. clickTracker is built from adUnitContext,
    // configValue, app and click settings and adUnitSettings. eventModule then wraps it into
    // clickListener.
    this.clickListener = ScopedProvider.of(ClickListenerFactory.create(eventModule, this.clickTracker = ScopedProvider.of(ClickTrackerFactory.create(this.adUnitContext, this.configValue, appComponent.appSettings, settingsFactory, appComponent.clickSettings))));
    // This builds a chain from recorder to monitor to listener, with impressionSettings passed to
    // both the recorder and the monitor. impressionRecorder is reused by recorderMonitor.
    // impressionMonitor is reused by monitorInteractionListener and monitorLoadCallback.
    impressionListener = ScopedProvider.of(MonitorListenerFactory.ofMonitor(impressionMonitor = ScopedProvider.of(ImpressionFactory.ofRecorder(this.impressionRecorder = ScopedProvider.of(FormatBoundFactory.ofSettings(appComponent.impressionSettings)), appComponent.impressionSettings))));
    Provider<RegistryEntry> registryEntries = appComponent.registryEntries;
    InstanceFactory sdkInstance = appComponent.sdkInstance;
    // The registry combines the app's registry entries and SDK instance. It backs the lifecycle,
    // interaction, open, load, settings, video, click and app-event listener factories, and the
    // registry listeners added in adLoader().
    this.listenerRegistry = ScopedProvider.of(new RegistryFactory(registryEntries, sdkInstance));
    // adUnitEvents is built from adUnitContext and the request config, then wrapped as a listener
    // entry. adLoader() adds that entry last to its dispatcher set.
    adUnitEventListener = ScopedProvider.of(EventListenerFactory.ofEvents(adUnitEvents = AdEventFactory.ofAdUnit(this.adUnitContext, appComponent.requestConfig)));
    AdUnitContextFactory unitContext = this.adUnitContext;
    // Many later Context consumers read this provider: package info, context signals, delayed
    // signal, response handler, adapters, first-party pieces, signal request and adLoader().
    // rendererCallbacks, requestTrace, formatSettingsSignal and firstPartyConfig take
    // appComponent.appContext instead.
    contextProvider = ScopedProvider.of(new AdContextFactory(configModule, unitContext));
    ContextFactory appContext = appComponent.appContext;
    Provider<Executor> executor = appComponent.executor;
    RendererHookFactory rendererHook = appComponent.rendererHook;
    EventForwarderFactory forwarder = appComponent.eventForwarder;
    // Kept as a plain factory. adLoader() passes it through ScopedProvider.lazy into
    // SignalGatherer rather than calling it here.
    rendererCallbacks = new RendererCallbackFactory(appContext, executor, rendererHook, forwarder);
    // videoController is shared by the video lifecycle listener, the video player factory and the
    // request task built in adLoader().
    videoController = ScopedProvider.of(VideoControllerFactory.INSTANCE);
    signalsSource = ScopedProvider.of(SignalsSourceFactory.INSTANCE);
    rendererSource = ScopedProvider.of(RendererSourceFactory.INSTANCE);
    int mapKind = MapProviderFactory.KIND;
    // Signal and renderer sources keyed by kind.
    AbstractMap sources = new LinkedHashMap<>(collect.CollectionSizes.mapCapacity(2));
    // The map is a LinkedHashMap, so SIGNALS stays ahead of RENDERER in iteration order. The
    // initial capacity comes from mapCapacity(2), matching the two puts.
    ProviderKind signalsKind = ProviderKind.SIGNALS;
    Provider<SignalSource> signalsEntry = signalsSource;
    // requireNonNull throws NullPointerException with message "provider" if signalsSource is still
    // null. That would happen if this block were moved above the assignment of signalsSource.
    Objects.requireNonNull(signalsEntry, "provider");
    sources.put(signalsKind, signalsEntry);
    ProviderKind rendererKind = ProviderKind.RENDERER;
    Provider<SignalSource> rendererEntry = rendererSource;
    Objects.requireNonNull(rendererEntry, "provider");
    sources.put(rendererKind, rendererEntry);
    MapProviderFactory sourceMapFactory = sourceMap = new MapProviderFactory<>(sources, null);
    // The source map and requestTrace go into SourceFactory. sourceListeners then presents the
    // result as a set of lifecycle listeners, and it becomes one of the two group entries of
    // lifecycleListenerSet.
    SourceFactory mappedSources = sourceFactory = SourceFactory.ofMap(this.requestTrace, sourceMapFactory);
    sourceListeners = ScopedProvider.of(new SourceListenerFactory(mappedSources));
    int setKind = SetFactory.KIND;
    // The recorder set holds one single entry, DefaultRecorderFactory.INSTANCE, and no groups. The
    // groups list is Collections.emptyList(), which rejects additions.
    List recorders = new ArrayList<>(1);
    List noCollections = Collections.emptyList();
    recorders.add(DefaultRecorderFactory.INSTANCE);
    SetFactory recorderFactories = recorderSet = new SetFactory<>(recorders, noCollections, null);
    Provider<ImpressionRecorder> recorder = this.impressionRecorder;
    Provider<timing.Clock> clockForRecorder = appComponent.clock;
    // recorderMonitor uses the same impressionRecorder as impressionMonitor, plus recorderSet and
    // the clock. recorderListener wraps it as a lifecycle listener entry.
    recorderListener = ScopedProvider.of(RecorderListenerFactory.create(recorderMonitor = ScopedProvider.of(new RecorderMonitorFactory(recorder, recorderFactories, clockForRecorder))));
    Provider<AdListenerRegistry> registry = this.listenerRegistry;
    // Draws registered lifecycle listeners from listenerSetModule and the registry, and is added
    // below as a group rather than a single entry.
    lifecycleListeners = new LifecycleListenerFactory(listenerSetModule, registry);
    videoLifecycleListener = ScopedProvider.of(ListenerWrapperFactory.ofVideo(videoControllerListeners = VideoListenerFactory.create(videoController)));
    // Single listener entries go in lifecycleProviders and set-valued providers in
    // lifecycleCollections. The adds below are interleaved, but each list keeps its own order:
    // recorderListener before videoLifecycleListener, and sourceListeners before
    // lifecycleListeners.
    List lifecycleProviders = new ArrayList<>(2);
    List lifecycleCollections = new ArrayList<>(2);
    lifecycleCollections.add(sourceListeners);
    lifecycleProviders.add(recorderListener);
    lifecycleCollections.add(lifecycleListeners);
    lifecycleProviders.add(videoLifecycleListener);
    LifecycleFactory lifecycles = lifecycleFactory = LifecycleFactory.ofListeners(lifecycleListenerSet = new SetFactory<>(lifecycleProviders, lifecycleCollections, null));
    // lifecycle runs on the app scheduler over the listener set. It is read by signalBundle,
    // contextStringFuture, requestPayloadFuture, both RendererFactory instances, and twice in
    // adLoader().
    lifecycle = ScopedProvider.of(LifecycleModule.ofScheduler(appComponent.scheduler, lifecycles));
    Provider<Context> context = contextProvider;
    // packageName and packageInfo both derive from contextProvider. packageName is reused by
    // packageMonitor and requestPayloadFuture, and packageInfo by packageMonitor and
    // appInfoSignal.
    Provider packageInfoProvider = packageInfo = ScopedProvider.of(StatusFactory.ofPackageInfo(context, packageName = new PackageNameFactory(context)));
    ConfigValueFactory valueForInfo = this.configValue;
    AdUnitSettingsFactory settingsForInfo = this.adUnitSettings;
    appInfoSignal = new AppInfoSignalFactory(valueForInfo, packageInfoProvider, settingsForInfo);
    // statusSource reads configModule and statusTracker and is reused by responseHandler.
    // adUnitState, built next, is reused by requestStateSource.
    statusSource = StatusSourceFactory.ofConfig(configModule, this.statusTracker);
    Provider stateProvider = adUnitState = ScopedProvider.of(ReporterFactory.ofAdUnit(this.adUnitContext, adUnitInfo));
    stateSignal = StateSignalFactory.create(statusSource, appComponent.networkState, this.statusTracker, stateProvider, this.configValue);
    Provider<AsyncValue<NetworkInfo>> networkInfo = appComponent.networkInfo;
    ConfigValueFactory valueForNetwork = this.configValue;
    AdUnitContextFactory contextForNetwork = this.adUnitContext;
    Provider<ConnectivityState> connectivity = appComponent.connectivityState;
    networkSignal = new NetworkSignalFactory(networkInfo, valueForNetwork, contextForNetwork, connectivity);
    // valueForNetwork is this.configValue, so configSignal and networkSignal are built over the
    // same config value factory.
    configSignal = ConfigSignalFactory.ofValue(valueForNetwork);
    FormatFactory format = this.adFormat = new FormatFactory(formatModule, 0);
    formatSignal = new ConfigSignalFactory(format, 1);
    // The format signal set has one single entry, DefaultSignalFactory.INSTANCE, and one group,
    // formatSignal. The same defaultSignal instance is also handed to delayedSignal.
    List signalProviders = new ArrayList<>(1);
    List signalCollections = new ArrayList<>(1);
    signalCollections.add(formatSignal);
    DefaultSignalFactory defaultSignal = DefaultSignalFactory.INSTANCE;
    signalProviders.add(defaultSignal);
    SetFactory signalFactories = signalSet = new SetFactory<>(signalProviders, signalCollections, null);
    AdUnitContextFactory contextForSignals = this.adUnitContext;
    // compositeSignal and setSignal both read signalSet, so they see the same single entry and
    // group.
    compositeSignal = new CompositeSignalFactory(contextForSignals, signalFactories);
    contextSignal = ContextSignalFactory.of(contextProvider);
    setSignal = SetSignalFactory.ofSet(signalSet);
    configDataSignal = BundleFactory.ofConfigData(configData = ConfigDataFactory.of(configModule));
    adUnitStatus = StatusFactory.ofAdUnit(this.adUnitContext);
    packageMonitor = MonitorListenerFactory.ofPackage(packageName, packageInfo);
    formatSettingsSignal = EventListenerFactory.ofSettings(appComponent.appContext, adSettings);
    instanceSignal = InstanceSignalFactory.of(emptyInstance);
    valueSignal = ValueSignalFactory.of(this.configValue);
    adUnitSignal = ImpressionFactory.ofAdUnit(this.adUnitContext);
    // adUnitFlags is assigned inside this nested call. It must stay ahead of firstPartyLoader,
    // FirstPartyRendererFactory and signalRequest, which read this.adUnitFlags. adUnitIdFuture is
    // built from those flags and adUnitContext, and adUnitIdSignal wraps it.
    adUnitIdSignal = StatusFactory.ofStringFuture(adUnitIdFuture = ScopedProvider.of(StringFutureFactory.create(this.adUnitFlags = AdUnitFlagFactory.ofAdUnit(adUnitModule, this.adUnitData), this.adUnitContext)));
    adUnitLifecycle = LifecycleModule.ofAdUnit(this.adUnitContext, appComponent.appSettings);
    adUnitContextSignal = ContextBoundFactory.ofAdUnit(this.adUnitContext);
    noOpSignal = NoOpSignalFactory.create();
    Provider<RequestConfig> requestConfig = appComponent.requestConfig;
    AdUnitContextFactory contextForSettings = this.adUnitContext;
    requestSettingsSignal = new SettingsSignalFactory(requestConfig, contextForSettings);
    emptySignal = SetSignalFactory.empty();
    sharedEventSignal = AdEventFactory.ofSharedConfig(appComponent.sharedConfig);
    connectivitySignal = ConnectivitySignalFactory.ofState(appComponent.connectivityState);
    // loaderCache is shared by delayedSignal and by rtbLoader, which backs the RTB renderer.
    Provider cacheProvider = loaderCache = ScopedProvider.of(LoaderFactory.ofConfig(appComponent.loaderConfig));
    delayedSignal = DelayedSignalFactory.create(appComponent.scheduler, defaultSignal, appComponent.delayConfig, contextProvider, this.configValue, cacheProvider);
    AdUnitContextFactory contextForTimeout = this.adUnitContext;
    Provider<ScheduledExecutorService> scheduler = appComponent.scheduler;
    timeoutSignal = new TimeoutSignalFactory(contextForTimeout, scheduler);
    // The 26 matches the 26 addProvider calls that follow, and nothing else is added, which
    // matches the 0. Keep both numbers in step when editing the list. The entries mix this
    // component's signal factories with appComponent.networkInfo and appComponent.extraSignal.
    SetFactoryBuilder builder = new SetFactoryBuilder(26, 0);
    builder.addProvider(appInfoSignal);
    builder.addProvider(stateSignal);
    builder.addProvider(networkSignal);
    builder.addProvider(configSignal);
    builder.addProvider(compositeSignal);
    builder.addProvider(contextSignal);
    builder.addProvider(setSignal);
    builder.addProvider(configDataSignal);
    builder.addProvider(adUnitStatus);
    builder.addProvider(packageMonitor);
    builder.addProvider(formatSettingsSignal);
    builder.addProvider(instanceSignal);
    builder.addProvider(valueSignal);
    builder.addProvider(adUnitSignal);
    builder.addProvider(adUnitIdSignal);
    builder.addProvider(adUnitLifecycle);
    builder.addProvider(appComponent.networkInfo);
    builder.addProvider(adUnitContextSignal);
    builder.addProvider(appComponent.extraSignal);
    builder.addProvider(noOpSignal);
    builder.addProvider(requestSettingsSignal);
    builder.addProvider(emptySignal);
    builder.addProvider(sharedEventSignal);
    builder.addProvider(connectivitySignal);
    builder.addProvider(delayedSignal);
    builder.addProvider(timeoutSignal);
    // signalSources is the only input of signalCollector. signalBundle pairs the collector with
    // lifecycle and is later read by requestPayloadFuture and the video player factory.
    SignalCollectorFactory collector = signalCollector = SignalCollectorFactory.ofSources(signalSources = builder.build());
    signalBundle = ScopedProvider.of(BundleFactory.ofLifecycle(lifecycle, collector));
    Provider stringFuture = contextStringFuture = ScopedProvider.of(StringResultFactory.create(lifecycle, contextProvider));
    // requestPayloadFuture gathers lifecycle, signalBundle, app settings, packageName, adUnitKey,
    // packageInfo, the context string future, adUnitSettings and the shared requestId provider.
    // adLoader() passes the provider itself, not a value from it, to AdLoaderFactory.
    requestPayloadFuture = ScopedProvider.of(RequestPayloadFactory.create(lifecycle, signalBundle, appComponent.appSettings, packageName, adUnitKey, packageInfo, stringFuture, this.adUnitSettings, this.requestId));
    locationProvider = ScopedProvider.of(LocationFactory.ofSettings(this.adUnitSettings));
    Provider<timing.Clock> clockForEvents = appComponent.clock;
    // timedEvents combines adEventModule with the clock. It is read by responseHandler and by
    // adLoader()'s loader task.
    timedEvents = ScopedProvider.of(new BundleFactory(adEventModule, clockForEvents));
    requestStateSource = StatusSourceFactory.ofRequest(requestModule, adUnitState);
    reporterInteractionListener = ScopedProvider.of(AdEventFactory.ofReporter(this.eventReporter));
    monitorInteractionListener = ScopedProvider.of(ListenerWrapperFactory.ofMonitor(impressionMonitor));
    Provider<AdListenerRegistry> registryForInteractions = this.listenerRegistry;
    registryInteractionListeners = new RegistryInteractionFactory(registryForInteractions);
    eventInteractionListeners = ContextFactory.ofEvents(adEventModule);
    // adUnitValue feeds videoConfig. The next line nests more: videoPlayerFactory combines
    // adUnitContext, signalBundle, videoController and videoConfig, videoEvents wraps it, and
    // videoInteractionListener wraps videoEvents. videoEvents is reused by videoLoadCallback.
    VideoConfigFactory videoConfigFactory = videoConfig = VideoConfigFactory.create(adUnitValue = AdUnitValueFactory.ofAdUnit(this.adUnitContext), appComponent.videoSettings);
    videoInteractionListener = ScopedProvider.of(ImpressionFactory.ofVideo(videoEvents = ScopedProvider.of(VideoEventsFactory.create(videoPlayerFactory = VideoPlayerFactory.ofAdUnit(this.adUnitContext, signalBundle, videoController, videoConfigFactory)))));
    // The capacities 4 and 2 match the four single entries and two groups added below. The adds
    // are interleaved, but within each list the order is as written.
    List interactionProviders = new ArrayList<>(4);
    List interactionCollections = new ArrayList<>(2);
    interactionProviders.add(requestStateSource);
    interactionProviders.add(reporterInteractionListener);
    interactionProviders.add(monitorInteractionListener);
    interactionCollections.add(registryInteractionListeners);
    interactionCollections.add(eventInteractionListeners);
    interactionProviders.add(videoInteractionListener);
    // The resulting provider is what interactionEmitter() returns and what adLoader() passes to
    // the loader task.
    interactionEmitterProvider = ScopedProvider.of(InteractionEmitterFactory.create(adEventModule, interactionListenerSet = new SetFactory<>(interactionProviders, interactionCollections, null)));
    ContextFactory configContextFactory = configContext = ContextFactory.ofConfig(configModule);
    // responseHandler gathers response config, timedEvents, app settings, statusSource, network
    // state, contextProvider, configContext and the clock. adLoader() reads it for the loader
    // task.
    responseHandler = ScopedProvider.of(ResponseHandlerFactory.create(appComponent.responseConfig, timedEvents, appComponent.appSettings, statusSource, appComponent.networkState, contextProvider, configContextFactory, appComponent.clock));
    formatValue = new FormatBoundFactory(formatModule, 1);
    configRenderer = new ConfigRendererFactory(configModule);
    AdUnitValueFactory eventValue = eventAdUnitValue = AdUnitValueFactory.ofEvents(adEventModule);
    InstanceFactory sdkForRecursive = appComponent.sdkInstance;
    FormatBoundFactory formatForRecursive = formatValue;
    ConfigRendererFactory rendererForRecursive = configRenderer;
    // The recursive native renderer is built from the SDK instance, formatValue, configRenderer
    // and the adEventModule-based value factory. The default renderer later reuses the same three
    // values.
    recursiveNativeRenderer = new RecursiveNativeRendererFactory(sdkForRecursive, formatForRecursive, rendererForRecursive, eventValue);
    // Renderers keyed by renderer name.
    AbstractMap recursiveMap = new LinkedHashMap<>(collect.CollectionSizes.mapCapacity(1));
    RecursiveNativeRendererFactory recursive = recursiveNativeRenderer;
    // Fails with NullPointerException "provider" if recursiveNativeRenderer were still unset when
    // this runs.
    Objects.requireNonNull(recursive, "provider");
    recursiveMap.put("RecursiveRendererNative", recursive);
    this.recursiveRenderers = new MapProviderFactory<>(recursiveMap, null);
    Factory selfFactory;
    // InstanceFactory.of(this) hands this component to thirdPartyAdapter, rtbAdapter and
    // firstPartyRenderer while the constructor is still running. Fields assigned after this point
    // are still null at that moment.
    Factory componentFactory = selfFactory = InstanceFactory.of(this);
    this.componentInstance = (InstanceFactory) selfFactory;
    Provider<Context> contextForAdapter = contextProvider;
    Provider<Executor> executorForAdapter = appComponent.executor;
    // The third-party renderer uses lifecycle, the app adapter registry, the app adapter executor
    // and an adapter built from context, this component and the app executor.
    ThirdPartyAdapterFactory adapter = this.thirdPartyAdapter = new ThirdPartyAdapterFactory(contextForAdapter, componentFactory, executorForAdapter);
    Provider<AdLifecycle> lifecycleForThirdParty = lifecycle;
    Provider adapterRegistry = appComponent.adapterRegistry;
    Provider adapterExecutor = appComponent.adapterExecutor;
    thirdPartyRenderer = new RendererFactory<>(lifecycleForThirdParty, adapterRegistry, adapterExecutor, adapter);
    // The RTB renderer shares lifecycle and the adapter registry with the third-party one. It
    // takes a loader over loaderCache and a context-bound adapter over this component in place of
    // the executor and third-party adapter.
    LoaderRendererFactory rtbLoaderFactory = this.rtbLoader = LoaderRendererFactory.ofLoaderCache(loaderCache);
    Provider<Context> contextForRtb = contextProvider;
    InstanceFactory componentForRtb = this.componentInstance;
    ContextBoundFactory rtbAdapterFactory = rtbAdapter = new ContextBoundFactory(contextForRtb, componentForRtb, 1);
    Provider<AdLifecycle> lifecycleForRtb = lifecycle;
    Provider adapterRegistryForRtb = appComponent.adapterRegistry;
    this.rtbNativeRenderer = new RendererFactory<>(lifecycleForRtb, adapterRegistryForRtb, rtbLoaderFactory, rtbAdapterFactory);
    // The adapter map keeps insertion order, ThirdPartyRenderer then RtbRendererNative. The
    // capacity from mapCapacity(2) matches the two puts.
    AbstractMap adapterMap = new LinkedHashMap<>(collect.CollectionSizes.mapCapacity(2));
    RendererFactory thirdParty = thirdPartyRenderer;
    Objects.requireNonNull(thirdParty, "provider");
    adapterMap.put("ThirdPartyRenderer", thirdParty);
    RendererFactory rtbNative = this.rtbNativeRenderer;
    Objects.requireNonNull(rtbNative, "provider");
    adapterMap.put("RtbRendererNative", rtbNative);
    this.adapterRenderers = new MapProviderFactory<>(adapterMap, null);
    ContextFactory appContextForConfig = appComponent.appContext;
    // The first-party config and cache are wrapped with SingleProvider.of, unlike the
    // ScopedProvider used for most other providers here. The cache reads the config provider and
    // the clock.
    Provider configProvider = this.firstPartyConfig = SingleProvider.of(new ContextValueFactory(appContextForConfig, 0));
    Provider<timing.Clock> clockForCache = appComponent.clock;
    this.firstPartyCache = SingleProvider.of(new FirstPartyCacheFactory(configProvider, clockForCache));
    LifecycleFactory sdkLifecycleFactory = sdkLifecycle = LifecycleFactory.ofSettings(appComponent.sdkSettings);
    // firstPartyLoader takes the sdkLifecycle factory built just above and feeds firstPartyPlayer.
    Provider loaderProvider = this.firstPartyLoader = ScopedProvider.of(FirstPartyLoaderFactory.create(contextProvider, this.configValue, this.adUnitFlags, appComponent.appSettings, appComponent.firstPartySettings, this.requestTrace, sdkLifecycleFactory));
    Provider<Context> contextForPlayer = contextProvider;
    ConfigValueFactory valueForPlayer = this.configValue;
    Provider<Executor> executorForPlayer = appComponent.executor;
    Provider playerProvider = firstPartyPlayer = ScopedProvider.of(new VideoPlayerFactory(contextForPlayer, valueForPlayer, executorForPlayer, loaderProvider, 0));
    Provider<Context> contextForFirstParty = contextProvider;
    Provider<FirstPartyCache> cache = this.firstPartyCache;
    AdUnitFlagFactory flags = this.adUnitFlags;
    AdUnitValueFactory appSettings = appComponent.appSettings;
    FirstPartySettings firstPartySettings = appComponent.firstPartySettings;
    Provider<RequestTrace> trace = this.requestTrace;
    ConfigValueFactory valueForFirstParty = this.configValue;
    Provider<ScheduledExecutorService> schedulerForFirstParty = appComponent.scheduler;
    // One FirstPartyRendererFactory instance is shared by the hook and the binder, and the binder
    // also receives the hook. firstPartyRenderer then joins the binder with this component.
    FirstPartyRendererFactory rendererFactory = new FirstPartyRendererFactory(contextForFirstParty, cache, flags, appSettings, firstPartySettings, trace, valueForFirstParty, playerProvider, schedulerForFirstParty);
    firstPartyRendererFactory = rendererFactory;
    RendererHookFactory hook = this.firstPartyHook = new RendererHookFactory(rendererFactory);
    FirstPartyBinderFactory binder = firstPartyBinder = new FirstPartyBinderFactory(rendererFactory, hook);
    InstanceFactory componentForFirstParty = this.componentInstance;
    this.firstPartyRenderer = new FirstPartyRendererModule(componentForFirstParty, binder);
    AbstractMap firstPartyMap = new LinkedHashMap<>(collect.CollectionSizes.mapCapacity(1));
    FirstPartyRendererModule firstParty = this.firstPartyRenderer;
    Objects.requireNonNull(firstParty, "provider");
    firstPartyMap.put("FirstPartyRenderer", firstParty);
    this.firstPartyRenderers = new MapProviderFactory<>(firstPartyMap, null);
    InstanceFactory sdkForDefault = appComponent.sdkInstance;
    ConfigRendererFactory rendererForDefault = configRenderer;
    AdUnitValueFactory valueForDefault = eventAdUnitValue;
    FormatBoundFactory formatForDefault = formatValue;
    ValueSignalFactory sdkSettings = appComponent.sdkSettings;
    // defaultRenderer reuses configRenderer, eventAdUnitValue and formatValue from the recursive
    // renderer and adds the SDK settings.
    Provider defaultProvider = defaultRenderer = ScopedProvider.of(new DefaultRendererFactory(sdkForDefault, rendererForDefault, valueForDefault, formatForDefault, sdkSettings));
    MapProviderFactory recursiveFactories = this.recursiveRenderers;
    MapProviderFactory adapters = this.adapterRenderers;
    MapProviderFactory firstParties = this.firstPartyRenderers;
    FormatFactory formatForRouter = this.adFormat;
    // The router receives the three renderer maps, the default renderer provider and adFormat.
    // adLoader() casts the router's result to AdRenderer.
    rendererRouter = ScopedProvider.of(new RendererRouterFactory(recursiveFactories, adapters, firstParties, defaultProvider, formatForRouter));
    reporterObjectListener = ScopedProvider.of(SignalCollectorFactory.ofReporter(this.eventReporter));
    List objectProviders = new ArrayList<>(1);
    List objectCollections = Collections.emptyList();
    objectProviders.add(reporterObjectListener);
    // The object listener set has exactly one single entry, reporterObjectListener, and no groups.
    this.objectEmitter = ScopedProvider.of(ObjectEmitterFactory.ofSet(this.objectListenerSet = new SetFactory<>(objectProviders, objectCollections, null)));
    Provider<Context> contextForRequest = contextProvider;
    Provider<Executor> executorForRequest = appComponent.executor;
    AdUnitFlagFactory flagsForRequest = this.adUnitFlags;
    AdUnitValueFactory valueForRequest = appComponent.appSettings;
    FirstPartySettings settingsForRequest = appComponent.firstPartySettings;
    // signalRequest feeds the pipeline together with the UI executor factory captured at the
    // start. signalPipeline() returns this pipeline provider's value.
    Provider requestProvider = signalRequest = ScopedProvider.of(new SignalRequestFactory(contextForRequest, executorForRequest, flagsForRequest, valueForRequest, settingsForRequest));
    this.signalPipelineProvider = ScopedProvider.of(new PipelineFactory(requestProvider, uiExecutorFactory, 1));
    Provider<AdListenerRegistry> registryForOpen = this.listenerRegistry;
    // From here to the end, listener and event factories are stored in public fields. Builders
    // from newBuilder and newListenerBuilder receive this component and can reach them there.
    openListeners = new OpenListenerFactory(listenerSetModule, registryForOpen);
    eventAdSettings = AdSettingsFactory.ofEvents(adEventModule);
    listenerInfo = AdUnitInfoFactory.ofListener(listenerModule, this.statusTracker);
    Provider<AdListenerRegistry> registryForLoad = this.listenerRegistry;
    loadListeners = new LoadListenerFactory(listenerSetModule, registryForLoad);
    openEvents = OpenEventFactory.of(adEventModule);
    listenerFlags = AdUnitFlagFactory.ofListener(listenerModule, this.statusTracker);
    reporterVideoListener = ScopedProvider.of(ConnectivitySignalFactory.ofReporter(this.eventReporter));
    settingsListeners = SettingsSignalFactory.ofListeners(listenerSetModule, this.listenerRegistry);
    eventLocation = LocationFactory.ofEvents(adEventModule);
    Provider<AdStatusTracker> tracker = this.statusTracker;
    listenerStatus = new ListenerStatusFactory(listenerModule, tracker);
    Provider<AdEventReporter> reporter = this.eventReporter;
    reporterMetadataListener = ScopedProvider.of(new MetadataListenerFactory(reporter));
    Provider<AdListenerRegistry> registryForVideo = this.listenerRegistry;
    videoEventListeners = new VideoListenerSetFactory(listenerSetModule, registryForVideo);
    eventConfigValue = ConfigValueFactory.ofEvents(adEventModule);
    clickEvents = ClickEventFactory.of(adEventModule);
    listenerLoadCallback = ScopedProvider.of(LoadCallbackFactory.create(listenerModule, this.statusTracker));
    Provider<AdEventReporter> reporterForLoad = this.eventReporter;
    reporterLoadCallback = ScopedProvider.of(new AdContextFactory(reporterForLoad));
    Provider<ImpressionMonitor> monitor = impressionMonitor;
    monitorLoadCallback = ScopedProvider.of(new ListenerStatusFactory(monitor));
    Provider<AdListenerRegistry> registryForClicks = this.listenerRegistry;
    clickListeners = new ClickListenerSetFactory(listenerSetModule, registryForClicks);
    loadEvents = LoadEventFactory.ofEvents(adEventModule);
    eventContextValue = ContextValueFactory.ofEvents(adEventModule);
    videoLoadCallback = ScopedProvider.of(SourceFactory.ofVideo(videoEvents));
    Provider<AdListenerRegistry> registryForAppEvents = this.listenerRegistry;
    appEventListeners = new AppEventListenerFactory(listenerSetModule, registryForAppEvents);
    eventForwarder = EventForwarderFactory.ofEvents(adEventModule);
    // The app-event set has no single entries and two groups: registry app-event listeners and the
    // adEventModule forwarder.
    List appEventProviders = Collections.emptyList();
    List appEventCollections = new ArrayList<>(2);
    appEventCollections.add(appEventListeners);
    appEventCollections.add(eventForwarder);
    appEventEmitter = ScopedProvider.of(NoOpSignalFactory.ofSet(appEventListenerSet = new SetFactory<>(appEventProviders, appEventCollections, null)));
    appEvents = AppEventFactory.of(adEventModule);
    manualEvents = new ManualEventFactory();
    this.eventFormatValue = FormatBoundFactory.ofEvents(adEventModule);
    this.aggregatedEvents = AggregatedEventFactory.of(adEventModule);
    // The aggregated set likewise has no single entries and one group, aggregatedEvents.
    List aggregatedProviders = Collections.emptyList();
    List aggregatedCollections = new ArrayList<>(1);
    aggregatedCollections.add(this.aggregatedEvents);
    this.eventAggregator = ScopedProvider.of(LoaderFactory.ofSet(this.aggregatedEventSet = new SetFactory<>(aggregatedProviders, aggregatedCollections, null)));
  }

  /**
   * Each call builds a new dispatcher, request task, info loader and info sources with new,
   * filling them from the providers above. It combines them with lifecycle, payload, renderer
   * router and emitters into one AdLoader.
   */
  @Override
  public final AdLoader<LoadedAd> adLoader() {
    // The set gets five single entries plus every member of the registry set, in the order
    // written. The first entry is built from the statusTracker value, and adUnitEventListener
    // comes last.
    FrozenSetBuilder listeners = FrozenSet.builderWithExpectedSize(6);
    listeners.add(StatusListenerFactory.listenerFor(statusTracker.get()));
    listeners.add(reporterListener.get());
    listeners.add(clickListener.get());
    listeners.add(impressionListener.get());
    listeners.addAll(SetProviderModule.provideSet(this.listenerRegistry.get(), UiExecutorFactory.executor()));
    listeners.add(adUnitEventListener.get());
    FrozenSet set = listeners.build();
    AdEventDispatcher dispatcher = new AdEventDispatcher(set);
    RequestParameters parameters = ConfigValueFactory.provideValue(configModule);
    ListeningExecutor background = BackgroundExecutorFactory.executor();
    ListeningExecutor ui = UiExecutorFactory.executor();
    Context context = contextProvider.get();
    ContextSignalSource contextSource = new ContextSignalSource(context);
    LazyValue callbacks = ScopedProvider.lazy(rendererCallbacks);
    // The request task sends events through the dispatcher. SignalGatherer runs on background and
    // UI executors with a Context-based source and the lazily wrapped renderer callbacks. The task
    // also gets the UI executor, app scheduler and videoController.
    AdRequestTask task = RequestTaskFactory.create(dispatcher, parameters, new SignalGatherer(background, ui, contextSource, callbacks), UiExecutorFactory.executor(), appComponent.scheduler.get(), videoController.get());
    // The info loader uses the Context derived from adUnitData, SDK info and a second
    // provideValue(configModule) result.
    Context unitContext = AdUnitContextFactory.contextOf(adUnitData.get());
    SdkInfo sdkInfo = AdUnitValueFactory.valueOf(appComponent.sdkModule);
    RequestParameters infoParameters = ConfigValueFactory.provideValue(configModule);
    ListeningExecutor infoExecutor = UiExecutorFactory.executor();
    RequestInfoLoader infoLoader = new RequestInfoLoader(unitContext, sdkInfo, infoParameters, infoExecutor);
    Provider<PendingResult<RequestPayload>> payload = requestPayloadFuture;
    RequestParameters loaderParameters = ConfigValueFactory.provideValue(configModule);
    AdLifecycle adLifecycle = lifecycle.get();
    Context sourceContext = contextProvider.get();
    ContextInfoSource contextInfo = new ContextInfoSource(sourceContext);
    SharedConfig sharedConfig = appComponent.sharedConfig.get();
    SharedConfigSource sharedSource = new SharedConfigSource(sharedConfig);
    AdUnitSettings settings = AdUnitSettingsFactory.settingsOf(adUnitData.get());
    SettingsSource settingsSource = new SettingsSource(settings);
    AdInfoSource location = locationProvider.get();
    AdUnitSettings detailSettings = AdUnitSettingsFactory.settingsOf(adUnitData.get());
    // The five info sources are used in this fixed order. adUnitData.get() is called separately
    // for the settings source and the detail source.
    FrozenList sources = FrozenList.of(contextInfo, sharedSource, settingsSource, location, new SettingsDetailSource(detailSettings));
    // The loader task gets lifecycle, timedEvents, the interaction emitter, responseHandler, the
    // router cast to AdRenderer, the UI executor and the scheduler. The object emitter is passed
    // last.
    return AdLoaderFactory.create(task, infoLoader, payload, loaderParameters, adLifecycle, new InfoSourceCollection(sources, 0),
        AdLoaderTaskFactory.create(lifecycle.get(), timedEvents.get(), interactionEmitterProvider.get(), responseHandler.get(), (AdRenderer) rendererRouter.get(), UiExecutorFactory.executor(), appComponent.scheduler.get()), this.objectEmitter.get());
  }

  /**
   * The new builder receives this component along with the request config, delegate and size spec.
   */
  @Override
  public final AdSubcomponentBuilder newBuilder(AdRequestConfig requestConfig, AdDelegate delegate, AdSizeSpec sizeSpec) {
    return new AdBuilder(this, requestConfig, delegate, sizeSpec);
  }

  /**
   * Same as newBuilder but takes a listener spec, yielding a ListenerAdBuilder.
   */
  @Override
  public final AdSubcomponentBuilder newListenerBuilder(AdRequestConfig requestConfig, AdDelegate delegate, ListenerSpec listenerSpec) {
    return new ListenerAdBuilder(this, requestConfig, delegate, listenerSpec);
  }

  /**
   * Returns the value of the provider that adLoader() also passes to its loader task.
   */
  @Override
  public final InteractionEmitter interactionEmitter() {
    return interactionEmitterProvider.get();
  }

  @Override
  public final Pipeline<SignalResult> signalPipeline() {
    return signalPipelineProvider.get();
  }
}
