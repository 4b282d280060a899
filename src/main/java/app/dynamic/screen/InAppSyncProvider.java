/*
 * Assembles an InAppSyncManager from the analytics and feature flags of the AppGraph given to the
 * constructor, plus the synchronizer, placement manifest and clock read from the static
 * AppGraph.graph.
 */
package app.dynamic.screen;

import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.iap.tracking.DistantIapPerfTracker;
import app.metronome.SoundAssets;
import app.reflect.LambdaBase;
import kotlin.jvm.functions.Function0;
import inapp.InAppSyncManager;
import manifest.ConfigComponent;
import time.Clock;

public final class InAppSyncProvider extends LambdaBase implements Function0 {
  /**
   * Unlike most providers here, this one keeps a graph instance, so it has no shared INSTANCE.
   */
  public final AppGraph graph;

  public InAppSyncProvider(AppGraph graph) {
    super();
    this.graph = graph;
  }

  @Override
  public final Object invoke() {
    // The sender and timeService values are each read twice, once for the manager and once for the
    // DistantIapPerfTracker.
    return new InAppSyncManager(
	this.graph.analytics,
	(DynamicConfigurationSynchronizer) AppGraph.graph.sender.getValue(),
	new DistantIapPerfTracker(
	    ((ConfigComponent) AppGraph.graph.placementManager.getValue()).getManifest(),
	    (DynamicConfigurationSynchronizer) AppGraph.graph.sender.getValue(),
	    new SoundAssets().createPerformanceTracker(), (Clock) AppGraph.graph.timeService.getValue()
	),
	this.graph.featureFlags,
	(Clock) AppGraph.graph.timeService.getValue()
    );
  }
}
