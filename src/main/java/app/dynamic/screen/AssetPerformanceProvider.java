package app.dynamic.screen;

import app.analytics.loader.DistantAssetEventReporter;
import app.lanvimex.EventBatcher;
import app.sollevik.executor.ExecutorFactory;
import app.sollevik.executor.TaskExecutor;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.identity.IdentifierProvider;
import app.thread.Dispatcher;
import installation.InstallationIdManager;
import sdk.version.AppStateManager;
import app.token.Endpoints;
import network.json.HttpEventSender;
import app.time.Clock;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Assembles the distant asset event reporter. Every dependency is looked up through the static
 * AppGraph.graph, so that field must hold a fully built graph before a() runs.
 */
public final class AssetPerformanceProvider extends f_2 implements a_2 {

    public static final AssetPerformanceProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);
        // The version argument passed on below is the identifier from clientInfo.
        String version = ((IdentifierProvider) graph.clientInfo.a()).getIdentifier();

        d_2.h(version, "SolleVikGraphIntern\u2026nVersionManager().version");

        graph = AppGraph.graph;

        d_2.f(graph);
        String applicationToken = ((Endpoints) graph.endpoints.a()).getApplicationToken();

        d_2.h(applicationToken, "SolleVikGraphIntern\u2026anager().applicationToken");

        graph = AppGraph.graph;

        d_2.f(graph);
        boolean debug = graph.baseConfig.debug;

        HttpEventSender sender = new HttpEventSender();

        graph = AppGraph.graph;

        d_2.f(graph);
        Dispatcher mainThreadPost = (Dispatcher) graph.mainThreadPost.a();

        d_2.h(mainThreadPost, "SolleVikGraphInternal.getMainThreadPost()");

        graph = AppGraph.graph;

        d_2.f(graph);
        // The executor comes from senderRegistry under this fixed name. Changing the name changes
        // which executor the batcher is given.
        TaskExecutor executor = ((ExecutorFactory) graph.senderRegistry.a()).createExecutor("distant_asset_performance_tracking_sender");

        // Order is token, debug flag, a new HttpEventSender, the main-thread dispatcher, then the
        // executor.
        EventBatcher batcher = new EventBatcher(applicationToken, debug, sender, mainThreadPost, executor);

        graph = AppGraph.graph;

        d_2.f(graph);
        // return value is not used
        ((AppStateManager) graph.versionManager.a()).getSdkVersion();

        graph = AppGraph.graph;

        d_2.f(graph);
        String installationId = ((InstallationIdManager) graph.installation.a()).getInstallationId();

        d_2.h(installationId, "SolleVikGraphIntern\u2026dManager().installationId");

        graph = AppGraph.graph;

        d_2.f(graph);
        DynamicConfigurationSynchronizer endpoints2 = (DynamicConfigurationSynchronizer) graph.sender.a();

        graph = AppGraph.graph;

        d_2.f(graph);
        Clock storage = (Clock) graph.timeService.a();

        d_2.h(storage, "SolleVikGraphInternal.getTimeManager()");

        // Order is identifier, batcher, the fixed string, installation id, synchronizer, then
        // clock. Swapping same-typed String arguments would still compile.
        DistantAssetEventReporter store = new DistantAssetEventReporter(version, batcher, "3.01.21", installationId, endpoints2, storage);

        return store;
    }

    static {
        AssetPerformanceProvider assetPerformanceProvider = new AssetPerformanceProvider();

        INSTANCE = assetPerformanceProvider;

    }
}
