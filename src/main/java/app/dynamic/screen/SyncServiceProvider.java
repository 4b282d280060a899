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
import checks.NullChecks;
import configfiles.ConfigurationDecoder;
import configfiles.ConfigurationFileReader;
import dynamicconfig.DynamicConfigUploader;
import sollevik.storage.DynamicConfigurationFileStorage;
import functions.Function0;
import app.identity.IdentifierProvider;
import manifest.ConfigComponent;
import networking.NetworkManager;
import screenrequest.ScreenRequestManager;
import sdk.state.ObservableState;
import time.Clock;
import versioning.AppStateManager;

/**
 * Builds a fresh synchronizer object graph on every invoke and wraps it, so callers always receive
 * a DeferredDynamicConfigurationSynchronizer.
 */
public final class SyncServiceProvider extends LambdaBase implements Function0 {
  public static final SyncServiceProvider INSTANCE;

  public SyncServiceProvider() {
    super();
  }

  @Override
  public final Object invoke() {
    final AppGraph.GraphAccessor graphInternal = AppGraph.accessor;
    Context context = graphInternal.getContext();
    ConfigComponent configComponent = graphInternal.getConfigComponent();
    ObservableState observableState = graphInternal.getObservableState();
    Dispatcher dispatcher = graphInternal.getMainThreadPost();
    // A null main-thread dispatcher is reported here with the accessor call named, rather than
    // surfacing later inside the synchronizer.
    NullChecks.checkNotNullExpressionValue(dispatcher, "SolleVikGraphInternal.getMainThreadPost()");
    PatchDownloader patchDownloader = (PatchDownloader) AppGraph.graph.patchDownloader.invoke();
    // The uploader invokes the patch downloader provider again; it shares the downloader above
    // only if that provider returns one instance.
    DynamicConfigUploader dynamicConfigUploader = new DynamicConfigUploader(AppGraph.graph.baseConfig, (ScreenRequestManager) AppGraph.graph.screenRequestManager.invoke(),
	(IdentifierProvider) AppGraph.graph.identifierProvider.invoke(),
	AppGraph.graph.hostConfiguration,
	(ConfigComponent) AppGraph.graph.configComponent.invoke(),
	(PatchDownloader) AppGraph.graph.patchDownloader.invoke(),
	(AppStateManager) AppGraph.graph.sdkVersionManager.invoke()
				       );


    // Sync timestamps live in their own private preferences file; renaming it drops stored
    // timestamps.
    SharedPreferences sharedPreferences = context.getSharedPreferences(
	"dynamic_configuration_synchronization_storage",
	Context.MODE_PRIVATE
								      );
    NullChecks.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
    SharedPreferencesSyncTimestampStore timestampStore = new SharedPreferencesSyncTimestampStore(
	sharedPreferences
								);
    ObservableState observableState2 = (ObservableState) AppGraph.graph.observableState.invoke();

    DynamicConfigurationFileStorage fileStorage = new DynamicConfigurationFileStorage(
	observableState2,
	AppGraph.graph.baseConfig.app.getFilesDir(),
	new ConfigurationFileReader(new ConfigurationDecoder()),
	(AppStateManager) AppGraph.graph.sdkVersionManager.invoke(),
	(ZipExtractor) AppGraph.graph.zipManager.invoke()
							  );
    NetworkManager networkManager = new NetworkManager(((ConfigComponent) AppGraph.graph.configComponent.invoke()).getManifest(),
	new SoundAssets().createPerformanceTracker());
    Clock clock = graphInternal.getTimeManager();
    NullChecks.checkNotNullExpressionValue(clock, "SolleVikGraphInternal.getTimeManager()");
    // The scope factory is asked for a scope named "patch_synchronization" for this synchronizer.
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
	graphInternal.getScopeFactory().create("patch_synchronization")
								      );

    // The graph context must be the Application itself, or this cast throws ClassCastException.
    return new DeferredDynamicConfigurationSynchronizer(
	(Application) context,
	synchronizer
    );
  }

  static {
    INSTANCE = new SyncServiceProvider();
  }
}
