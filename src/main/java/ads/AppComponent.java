/*
 * Assembles a dependency graph. The constructor turns the parent graph appGraph, sdkConfig,
 * profileSource and environmentConfig into a chain of provider fields, each built from fields
 * assigned earlier, and the overriding accessor methods hand out instances from those providers.
 * Several groups of providers are first gathered into two lists and wrapped in an sx0, and that
 * result feeds the next provider. Data flows from the key and device stores through the session,
 * user and profile providers into the listener sets and the larger systems built near the end. The
 * one forward reference, scheduleDataHolderProvider, is created empty and bound only after
 * everything that uses it exists.
 */
package ads;

import app.metronome.g_2;

import ads.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class AppComponent extends hy {
  /**
   * Parent graph. Its fields, including the nested e2 object, supply the shared providers read
   * throughout the constructor and by m() and C().
   */
  public final en appGraph;
  public final of profileSource;
  public final v5_2 environmentConfig;
  public ux0<w5_2> settingsProvider;
  public pm keyStore;
  public vx deviceStore;
  public ux0<ky> qeManagerProvider;
  public yx clientState;
  public ux0<JSONObject> deviceProvider;
  public ux0<w61> sessionProvider;
  public ux0<cp> userStateProvider;
  public ux0<wo> userProvider;
  public ux0<dp> profileProvider;
  public ux0<Set<vv<rt>>> listenersProvider;
  public sx0 settingsListenerSet;
  public ux0<tt> settingsManagerProvider;
  public qm contextFactory;
  public ux0<uo> apiClientProvider;
  public os apiClientBinding;
  public sx0 userListenerSet;
  public ux0<yt> clientProvider;
  public ps apiClientCacheBinding;
  public sx0 cacheListenerSet;
  public ux0<ht> cacheSystemProvider;
  public ux0<Set<vv<st>>> userEventsProvider;
  public rs apiClientSdkBinding;
  public iv frequency;
  public ux0<iz> sdkStateProvider;
  public up sdkStateBinding;
  public sx0 sdkStateListenerSet;
  public ux0<pt> getSdkStateProvider;
  public ux0<zv> adFactoryProvider;
  public ms adFactoryBinding;
  public sx0 eventSchedulerListenerSet;
  public ux0<xv> eventSchedulerProvider;
  public qs apiClientAdBinding;
  public sx0 adSystemListenerSet;
  public ux0<cu> adSystemProvider;
  public ux0<fs> promoSystemProvider;
  public tp promoBinding;
  public sx0 placementListenerSet;
  public ux0<hu> placementEngineProvider;
  public sx0 pubsubListenerSet;
  public ux0<dw> pubsubEngineProvider;
  public ds queueEngine;
  public ss queueSystem;
  public yn sdkEngine;
  public ux0<yy> entityDataProvider;
  public ux0<Set<vv<b71>>> fsGraphListenersProvider;
  public sx0 fsGraphListenerSet;
  public ux0<uv> fsGraphProvider;
  public ux0<sx> userEventProcessorProvider;
  public xx requestOrchestrator;
  public ux0<w61> devProfileProvider;
  public ux0<np> responseManagerProvider;
  public hz schedulingEngine;
  public bo dispatchEngine;
  public ux0<ey> schedulingSystemProvider;
  public vy orchestrationSystem;
  /**
   * Created without a target and handed to several providers before its own target is bound near
   * the end of the constructor; w() reads it.
   */
  public nx0 scheduleDataHolderProvider;
  public ux0<t00> snapshotCoreProvider;
  public ux0<s00> replaySystemProvider;
  public ux0<y00> storageHandlerProvider;
  public ux0<r00> storageProvider;
  public ux0<v00> telemetryCoreProvider;
  public py jsEngine;
  public ux0<e10> snapshotSystemProvider;
  public ux0<uv> metricsSystemProvider;
  public ux0<k00> debugFactoryProvider;

  /**
   * Statement order matters. Each field is read by later lines, and a field read before its
   * assignment is still null, so moving a line above the ones it depends on passes null into that
   * provider.
   */
  public AppComponent(en appGraph, l7_2 sdkConfig, of profileSource, v5_2 environmentConfig) {
    this.appGraph = appGraph;
    // A fresh instance local to this component, used only as the first argument to tp.a for
    // promoBinding.
    g_2 moduleConfig = new g_2();
    this.profileSource = profileSource;
    this.environmentConfig = environmentConfig;
    this.settingsProvider = px0.a(ip.a(appGraph.e2.L));
    this.keyStore = pm.a(sdkConfig);
    this.deviceStore = new vx(environmentConfig, 0);
    this.qeManagerProvider = px0.a(new my(keyStore, deviceStore, 0));
    this.clientState = new yx(qeManagerProvider);
    this.deviceProvider = px0.a(new wx(clientState));
    this.sessionProvider = px0.a(kp.a(keyStore, appGraph.e2.j, deviceProvider, ox.a));
    this.userStateProvider = px0.a(bp.a(appGraph.l, sessionProvider));
    this.userProvider = px0.a(hp.a(sessionProvider, settingsProvider));
    this.profileProvider = px0.a(ep.a(settingsProvider, userStateProvider, appGraph.e2.c, userProvider, appGraph.e2.g));
    this.listenersProvider = px0.a(new mp(profileProvider, deviceProvider));
    int setFactoryFlag = sx0.c;
    List settingsDirect = Collections.emptyList();
    // Capacity 3 matches the three entries added below (z1, A1 and listenersProvider), while the
    // first list stays empty.
    List settingsCollections = new ArrayList<>(3);
    settingsCollections.add(appGraph.z1);
    settingsCollections.add(appGraph.A1);
    settingsCollections.add(listenersProvider);
    // The same pattern repeats for each set below: a first list, a second list and null. Each list
    // is sized to the exact number of items added, and the set is then wrapped to make the next
    // provider.
    this.settingsListenerSet = new sx0<>(settingsDirect, settingsCollections, null);
    this.settingsManagerProvider = px0.a(vt.b(settingsListenerSet));
    this.contextFactory = qm.a(sdkConfig);
    this.apiClientProvider = px0.a(new xo(contextFactory, keyStore, appGraph.V0));
    this.apiClientBinding = os.a(apiClientProvider);
    List userDirect = new ArrayList<>(2);
    List userCollections = new ArrayList<>(2);
    // The adds are interleaved, so userDirect ends as [B1, apiClientBinding] and userCollections
    // as [C1, D1].
    userDirect.add(appGraph.B1);
    userCollections.add(appGraph.C1);
    userCollections.add(appGraph.D1);
    userDirect.add(apiClientBinding);
    this.userListenerSet = new sx0<>(userDirect, userCollections, null);
    this.clientProvider = px0.a(au.b(userListenerSet));
    this.apiClientCacheBinding = new ps(apiClientProvider);
    List cacheDirect = new ArrayList<>(3);
    List cacheCollections = new ArrayList<>(2);
    cacheDirect.add(appGraph.E1);
    cacheDirect.add(appGraph.F1);
    cacheCollections.add(appGraph.G1);
    cacheCollections.add(appGraph.H1);
    // This fills cacheDirect to its capacity of three as [E1, F1, apiClientCacheBinding].
    cacheDirect.add(apiClientCacheBinding);
    this.cacheListenerSet = new sx0<>(cacheDirect, cacheCollections, null);
    this.cacheSystemProvider = px0.a(es.b(cacheListenerSet));
    this.userEventsProvider = px0.a(gp.a(profileProvider, deviceProvider));
    this.apiClientSdkBinding = rs.b(apiClientProvider);
    // frequency is shared by sdkStateProvider, userEventProcessorProvider, dispatchEngine,
    // orchestrationSystem, jsEngine's neighbours built on scheduleDataHolderProvider, and the fy.a
    // binding.
    this.frequency = new iv(profileSource, 1);
    this.sdkStateProvider = px0.a(new rs(frequency, clientState, 1));
    this.sdkStateBinding = new up(environmentConfig, sdkStateProvider, 1);
    // sdkDirect reaches its capacity of four (I1, J1, apiClientSdkBinding, sdkStateBinding), and
    // sdkCollections its three (K1, L1, userEventsProvider).
    List sdkDirect = new ArrayList<>(4);
    List sdkCollections = new ArrayList<>(3);
    sdkDirect.add(appGraph.I1);
    sdkDirect.add(appGraph.J1);
    sdkCollections.add(appGraph.K1);
    sdkCollections.add(appGraph.L1);
    sdkCollections.add(userEventsProvider);
    sdkDirect.add(apiClientSdkBinding);
    sdkDirect.add(sdkStateBinding);
    this.sdkStateListenerSet = new sx0<>(sdkDirect, sdkCollections, null);
    this.getSdkStateProvider = px0.a(zm.a(sdkStateListenerSet));
    this.adFactoryProvider = px0.a(os.b(keyStore, appGraph.V0));
    this.adFactoryBinding = ms.a(adFactoryProvider);
    List schedulerDirect = new ArrayList<>(1);
    List schedulerCollections = new ArrayList<>(1);
    schedulerCollections.add(appGraph.M1);
    schedulerDirect.add(adFactoryBinding);
    this.eventSchedulerListenerSet = new sx0<>(schedulerDirect, schedulerCollections, null);
    this.eventSchedulerProvider = px0.a(ip.c(eventSchedulerListenerSet));
    this.apiClientAdBinding = qs.a(apiClientProvider);
    // adDirect ends with five items (N1, O1, P1, T1, apiClientAdBinding, in that order) and
    // adCollections with three (Q1, R1, S1).
    List adDirect = new ArrayList<>(5);
    List adCollections = new ArrayList<>(3);
    adDirect.add(appGraph.N1);
    adDirect.add(appGraph.O1);
    adDirect.add(appGraph.P1);
    adCollections.add(appGraph.Q1);
    adCollections.add(appGraph.R1);
    adCollections.add(appGraph.S1);
    adDirect.add(appGraph.T1);
    adDirect.add(apiClientAdBinding);
    this.adSystemListenerSet = new sx0<>(adDirect, adCollections, null);
    this.adSystemProvider = px0.a(ip.b(adSystemListenerSet));
    this.promoSystemProvider = px0.a(es.a(clientProvider));
    this.promoBinding = tp.a(moduleConfig, promoSystemProvider);
    List placementDirect = new ArrayList<>(1);
    List placementCollections = new ArrayList<>(1);
    placementCollections.add(appGraph.Y1);
    placementDirect.add(promoBinding);
    this.placementListenerSet = new sx0<>(placementDirect, placementCollections, null);
    this.placementEngineProvider = px0.a(qu.a(placementListenerSet));
    // No first-list items are needed here, so an immutable empty list is passed, and only Z1 goes
    // in the second list.
    List pubsubDirect = Collections.emptyList();
    List pubsubCollections = new ArrayList<>(1);
    pubsubCollections.add(appGraph.Z1);
    this.pubsubListenerSet = new sx0<>(pubsubDirect, pubsubCollections, null);
    this.pubsubEngineProvider = px0.a(new gw(pubsubListenerSet));
    // Built from sdkConfig alone and reused by queueSystem and by the three providers below that
    // also take scheduleDataHolderProvider.
    this.queueEngine = ds.a(sdkConfig);
    this.queueSystem = ss.a(contextFactory, keyStore, settingsManagerProvider, adSystemProvider, queueEngine);
    this.sdkEngine = new yn(environmentConfig, 2);
    this.entityDataProvider = px0.a(new az(sdkEngine, appGraph.e2.g, 0));
    this.fsGraphListenersProvider = px0.a(new lp(profileProvider, deviceProvider));
    List fsGraphDirect = Collections.emptyList();
    List fsGraphCollections = new ArrayList<>(2);
    fsGraphCollections.add(appGraph.a2);
    fsGraphCollections.add(fsGraphListenersProvider);
    this.fsGraphListenerSet = new sx0<>(fsGraphDirect, fsGraphCollections, null);
    this.fsGraphProvider = px0.a(gp.b(appGraph.B, fsGraphListenerSet, keyStore));
    // The sixteen arguments are positional, so swapping two that still type-check compiles but
    // silently wires the wrong dependency.
    this.userEventProcessorProvider = px0.a(new ux(appGraph.B, appGraph.a0, deviceStore, sdkEngine, frequency, appGraph.o0,
        getSdkStateProvider, cacheSystemProvider, keyStore, appGraph.e2.j, appGraph.i, profileProvider, entityDataProvider,
        appGraph.e2.g, fsGraphProvider, appGraph.V0));
    this.requestOrchestrator = new xx(environmentConfig, userEventProcessorProvider, 0);
    this.devProfileProvider = px0.a(new qw(appGraph.e2.j));
    this.responseManagerProvider = px0.a(new by(devProfileProvider, appGraph.e2.c, appGraph.B, appGraph.e2.g, 0));
    // Combines requestOrchestrator, which wraps userEventProcessorProvider, with
    // responseManagerProvider; orchestrationSystem below then takes this engine.
    this.schedulingEngine = new hz(appGraph.B, appGraph.l1, sdkEngine, responseManagerProvider, requestOrchestrator);
    this.dispatchEngine = new bo(frequency, 1);
    this.schedulingSystemProvider = px0.a(new uw(dispatchEngine, 1));
    this.orchestrationSystem = new vy(appGraph.B, appGraph.s, appGraph.i, clientState, frequency, schedulingEngine,
        appGraph.e2.c, schedulingSystemProvider);
    // This split is needed because fy.a, which supplies the target, itself takes
    // snapshotCoreProvider, replaySystemProvider, storageHandlerProvider, storageProvider and
    // telemetryCoreProvider, and all of those need this holder first.
    this.scheduleDataHolderProvider = new nx0<>();
    this.snapshotCoreProvider = px0.a(new w00(queueEngine, scheduleDataHolderProvider, frequency, 0));
    this.replaySystemProvider = px0.a(new u00(queueEngine, scheduleDataHolderProvider, frequency));
    this.storageHandlerProvider = px0.a(new x00(queueEngine, scheduleDataHolderProvider, frequency));
    this.storageProvider = px0.a(new qs(scheduleDataHolderProvider, frequency, 1));
    this.telemetryCoreProvider = px0.a(new hr(appGraph.l, frequency, orchestrationSystem, scheduleDataHolderProvider, 1));
    this.jsEngine = new py(profileSource, appGraph.l, appGraph.i, 0);
    // binds the delegate created above, which the providers built since then already reference
    nx0.a(scheduleDataHolderProvider,
        px0.a(fy.a(queueSystem, appGraph.e2.c, frequency, requestOrchestrator, orchestrationSystem, clientState,
            appGraph.a0, snapshotCoreProvider, replaySystemProvider, storageHandlerProvider, storageProvider,
            telemetryCoreProvider, jsEngine, appGraph.o0, appGraph.e2.j, appGraph.l, schedulingSystemProvider)));
    // Built after the binding step. It draws on cacheSystemProvider, clientProvider,
    // placementEngineProvider and two appGraph providers, and it is what D() returns.
    this.snapshotSystemProvider = px0.a(new i10(cacheSystemProvider, clientProvider, appGraph.d2, placementEngineProvider, appGraph.X1));
    this.metricsSystemProvider = px0.a(new zx(appGraph.B, keyStore, 0));
    // Shares responseManagerProvider with schedulingEngine and backs E().
    this.debugFactoryProvider = px0.a(new p00(appGraph.e2.c, responseManagerProvider, metricsSystemProvider));
  }

  @Override
  public final a10 C() {
    // Builds a new a10 on each call. Only telemetryCore comes from this component's providers; the
    // other three values come from appGraph and the constructor arguments.
    ny sessionSettings = nx.a(appGraph.e);
    gy debugConfig = (gy) profileSource.p;
    // Throws NullPointerException with this message when profileSource.p is null. The cast before
    // it throws ClassCastException if p holds something other than a gy, and the same applies to
    // environmentConfig.q below.
    Objects.requireNonNull(debugConfig, "Cannot return null from a non-@Nullable @Provides method");
    z00 localStorage = (z00) environmentConfig.q;
    Objects.requireNonNull(localStorage, "Cannot return null from a non-@Nullable @Provides method");
    // The provider goes through px0.b rather than get(), so a10 receives a kx0 rather than a
    // resolved v00.
    kx0 telemetryCore = px0.b(telemetryCoreProvider);
    return new a10(sessionSettings, debugConfig, localStorage, telemetryCore);
  }

  @Override
  public final ba0 m() {
    // Java evaluates the seven get() calls left to right, so cacheSystemProvider is resolved first
    // and pubsubEngineProvider last; no other accessor reads pubsubEngineProvider.
    return new ba0(cacheSystemProvider.get(), getSdkStateProvider.get(), clientProvider.get(), adSystemProvider.get(), appGraph.X1.get(), placementEngineProvider.get(), pubsubEngineProvider.get());
  }

  @Override
  public final e10 D() {
    // This and the accessors below each resolve one provider on every call. Whether repeated calls
    // return the same instance depends on that provider, not on this class.
    return snapshotSystemProvider.get();
  }

  @Override
  public final k00 E() {
    return debugFactoryProvider.get();
  }

  @Override
  public final tt h() {
    return settingsManagerProvider.get();
  }

  @Override
  public final yt i() {
    return clientProvider.get();
  }

  @Override
  public final ht j() {
    return cacheSystemProvider.get();
  }

  @Override
  public final pt k() {
    return getSdkStateProvider.get();
  }

  @Override
  public final xv l() {
    return eventSchedulerProvider.get();
  }

  @Override
  public final cy w() {
    // Reads the holder bound at the end of the constructor and casts its value to cy, throwing
    // ClassCastException if it is of another type.
    return (cy) scheduleDataHolderProvider.get();
  }
}
