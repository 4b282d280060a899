package app.dynamic.screen;

import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.iap.tracking.DistantIapPerfTracker;
import app.metronome.SoundAssets;
import app.reflect.LambdaBase;
import functions.Function0;
import inapp.InAppSyncManager;
import manifest.ConfigComponent;
import time.Clock;

/**
 * Holds a graph reference for supportedInAppsPurchases and inAppProvider, while the synchronizer
 * and clock still come from the static AppGraph.graph.
 */
public final class InAppSyncProvider extends LambdaBase implements Function0 {
  public final AppGraph graph;

  public InAppSyncProvider(AppGraph graph) {
    super();
    this.graph = graph;
  }

  @Override
  public final Object invoke() {
    // The synchronizer provider is invoked twice; manager and perf tracker share one synchronizer
    // only if that provider returns a single instance.
    return new InAppSyncManager(
	this.graph.supportedInAppsPurchases,
	(DynamicConfigurationSynchronizer) AppGraph.graph.dynamicConfigurationSynchronizer.invoke(),
	new DistantIapPerfTracker(
	    ((ConfigComponent) AppGraph.graph.configComponent.invoke()).getManifest(),
	    (DynamicConfigurationSynchronizer) AppGraph.graph.dynamicConfigurationSynchronizer.invoke(),
	    new SoundAssets().createPerformanceTracker(), (Clock) AppGraph.graph.timeManager.invoke()
	),
	this.graph.inAppProvider,
	(Clock) AppGraph.graph.timeManager.invoke()
    );
  }
}
