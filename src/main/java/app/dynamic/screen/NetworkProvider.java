/*
 * Lazy initializer for AppGraph.network: builds a SmallestWidthProvider from the Application.
 * PlacementManagerProvider reads this value as a DeviceSmallestWidthManager, so the two types must
 * stay compatible or that cast fails.
 */
package app.dynamic.screen;

import android.app.Application;
import app.screen.config.SmallestWidthProvider;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkProvider extends LambdaBase implements Function0 {

    public static final NetworkProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Application app = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(app, "graph!!.baseConfig.app");

        SmallestWidthProvider network = new SmallestWidthProvider(app);

        return network;
    }

    static {
        NetworkProvider networkProvider = new NetworkProvider();

        INSTANCE = networkProvider;

    }
}
