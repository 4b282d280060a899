/*
 * Assembles a DefaultDynamicConfigurationSynchronizer and wraps it in a
 * DeferredDynamicConfigurationSynchronizer tied to the application. Its inputs are accessor
 * values, the graph's patch downloader, an uploader, a preferences-backed timestamp store, file
 * storage, an event logger, a clock and a named executor. Some dependencies come from
 * AppGraph.accessors, while the rest are AppGraph.graph slots, most read through getValue.
 */
package app.dynamic.screen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.sollevik.sync.DefaultDynamicConfigurationSynchronizer;
import app.sollevik.sync.DeferredDynamicConfigurationSynchronizer;
import app.metronome.SoundAssets;
import app.network.PatchDownloader;
import app.reflect.LambdaBase;
import app.sync.timestamp.SharedPreferencesSyncTimestampStore;
import app.thread.Dispatcher;
import app.zip.ZipExtractor;
import kotlin.jvm.internal.Intrinsics;
import dynamicconfig.DynamicConfigUploader;
import events.EventLogger;
import navigation.AppBootstrap;
import navigation.NavigationPackParser;
import sollevik.storage.DynamicConfigurationFileStorage;
import kotlin.jvm.functions.Function0;
import app.identity.IdentifierProvider;
import manifest.ConfigComponent;
import app.token.Endpoints;
import sdk.state.ObservableState;
import time.Clock;
import sdk.version.AppStateManager;

public final class SyncServiceProvider extends LambdaBase implements Function0 {
  public static final SyncServiceProvider INSTANCE;

  public SyncServiceProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    final AppGraph.GraphAccessor graphInternal = AppGraph.accessors;
    Context context = graphInternal.getAppContext();
    // Getter names differ from what they return: getTelemetry gives the ConfigComponent,
    // getEventTracker the ObservableState and getAdapters the Dispatcher.
    ConfigComponent configComponent = graphInternal.getTelemetry();
    ObservableState observableState = graphInternal.getEventTracker();
    Dispatcher dispatcher = graphInternal.getAdapters();
    // Throws if the dispatcher is null, and the message names getMainThreadPost.
    Intrinsics.checkNotNullExpressionValue(dispatcher, "SolleVikGraphInternal.getMainThreadPost()");
    // The diagnostics slot supplies the PatchDownloader and is read once here for the synchronizer
    // and again below for the uploader.
    PatchDownloader patchDownloader = (PatchDownloader) AppGraph.graph.diagnostics.getValue();
    // The uploader takes the base config, endpoints, client identifiers, time source, placement
    // manager, patch downloader and version manager.
    DynamicConfigUploader dynamicConfigUploader = new DynamicConfigUploader(AppGraph.graph.baseConfig, (Endpoints) AppGraph.graph.endpoints.getValue(),
	(IdentifierProvider) AppGraph.graph.clientInfo.getValue(),
	AppGraph.graph.timeSource,
	(ConfigComponent) AppGraph.graph.placementManager.getValue(),
	(PatchDownloader) AppGraph.graph.diagnostics.getValue(),
	(AppStateManager) AppGraph.graph.versionManager.getValue()
				       );


    // The sync timestamps are kept in the dynamic_configuration_synchronization_storage
    // preferences file in private mode.
    SharedPreferences sharedPreferences = context.getSharedPreferences(
	"dynamic_configuration_synchronization_storage",
	Context.MODE_PRIVATE
								      );
    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
    SharedPreferencesSyncTimestampStore timestampStore = new SharedPreferencesSyncTimestampStore(
	sharedPreferences
								);
    // This ObservableState comes from the graph's eventState slot rather than from the accessor,
    // and it feeds only the file storage.
    ObservableState observableState2 = (ObservableState) AppGraph.graph.eventState.getValue();

    // Files live under the base config app's files directory, packs are parsed with
    // AppBootstrap.primary, and archives are handled by the ZipExtractor from the hooks slot.
    DynamicConfigurationFileStorage fileStorage = new DynamicConfigurationFileStorage(
	observableState2,
	AppGraph.graph.baseConfig.app.getFilesDir(),
	new NavigationPackParser(AppBootstrap.primary),
	(AppStateManager) AppGraph.graph.versionManager.getValue(),
	(ZipExtractor) AppGraph.graph.hooks.getValue()
							  );
    // The EventLogger gets the placement manifest and a new performance tracker from SoundAssets.
    EventLogger networkManager = new EventLogger(((ConfigComponent) AppGraph.graph.placementManager.getValue()).getManifest(),
	new SoundAssets().createPerformanceTracker());
    Clock clock = graphInternal.getStorage();
    // Throws if the clock from getStorage is null, and the message names getTimeManager.
    Intrinsics.checkNotNullExpressionValue(clock, "SolleVikGraphInternal.getTimeManager()");
    // The executor is created anew on each invoke call, named patch_synchronization, through the
    // tracking accessor.
    DefaultDynamicConfigurationSynchronizer synchronizer = new DefaultDynamicConfigurationSynchronizer(
	configComponent,
	observableState,
	dispatcher,
	patchDownloader,
	dynamicConfigUploader,
	timestampStore,
	fileStorage,
	networkManager,
	clock,
	graphInternal.getTracking().createExecutor("patch_synchronization")
								      );

    // The cast requires the accessor's context to be an Application and throws ClassCastException
    // otherwise.
    return new DeferredDynamicConfigurationSynchronizer(
	(Application) context,
	synchronizer
    );
  }

  static {
    INSTANCE = new SyncServiceProvider();
  }
}
