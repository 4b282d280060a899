/*
 * Lazy initializer for AppGraph.assetPerformance that assembles a DistantAssetEventReporter from
 * other graph services. It reads the static graph anew before each lookup, so calling it forces
 * clientInfo, endpoints, mainThreadPost, senderRegistry, versionManager, installation, sender and
 * timeService to be built if they are not yet. Events go through an EventBatcher that sends with a
 * new HttpEventSender on an executor requested for this reporter.
 */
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
import time.Clock;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class AssetPerformanceProvider extends LambdaBase implements Function0 {

    public static final AssetPerformanceProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        String version = ((IdentifierProvider) graph.clientInfo.getValue()).getIdentifier();

        // The text is only the message of the exception thrown if the value is null; the same
        // holds for the later checks.
        Intrinsics.checkNotNullExpressionValue(version, "SolleVikGraphIntern\u2026nVersionManager().version");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        String applicationToken = ((Endpoints) graph.endpoints.getValue()).getApplicationToken();

        Intrinsics.checkNotNullExpressionValue(applicationToken, "SolleVikGraphIntern\u2026anager().applicationToken");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        // Passed unchanged to EventBatcher.
        boolean debug = graph.baseConfig.debug;

        HttpEventSender sender = new HttpEventSender();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        Dispatcher mainThreadPost = (Dispatcher) graph.mainThreadPost.getValue();

        Intrinsics.checkNotNullExpressionValue(mainThreadPost, "SolleVikGraphInternal.getMainThreadPost()");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        // The executor is requested from the shared factory under a fixed name and used for this
        // batcher's sending.
        TaskExecutor executor = ((ExecutorFactory) graph.senderRegistry.getValue()).createExecutor("distant_asset_performance_tracking_sender");

        EventBatcher batcher = new EventBatcher(applicationToken, debug, sender, mainThreadPost, executor);

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        // return value is not used
        ((AppStateManager) graph.versionManager.getValue()).getSdkVersion();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        String installationId = ((InstallationIdManager) graph.installation.getValue()).getInstallationId();

        Intrinsics.checkNotNullExpressionValue(installationId, "SolleVikGraphIntern\u2026dManager().installationId");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        DynamicConfigurationSynchronizer endpoints2 = (DynamicConfigurationSynchronizer) graph.sender.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        Clock storage = (Clock) graph.timeService.getValue();

        Intrinsics.checkNotNullExpressionValue(storage, "SolleVikGraphInternal.getTimeManager()");

        // The third argument is a fixed string literal, not the value read from versionManager
        // above.
        DistantAssetEventReporter store = new DistantAssetEventReporter(version, batcher, "3.01.21", installationId, endpoints2, storage);

        return store;
    }

    static {
        AssetPerformanceProvider assetPerformanceProvider = new AssetPerformanceProvider();

        INSTANCE = assetPerformanceProvider;

    }
}
