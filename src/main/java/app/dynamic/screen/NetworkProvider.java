package app.dynamic.screen;

import android.app.Application;
import app.screen.config.SmallestWidthProvider;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds a SmallestWidthProvider for the Application. It is kept in network and cast to
 * DeviceSmallestWidthManager by PlacementManagerProvider.
 */
public final class NetworkProvider extends f_2 implements a_2 {

    public static final NetworkProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        Application app = graph.baseConfig.app;

        d_2.h(app, "graph!!.baseConfig.app");

        SmallestWidthProvider network = new SmallestWidthProvider(app);

        return network;
    }

    static {
        NetworkProvider networkProvider = new NetworkProvider();

        INSTANCE = networkProvider;

    }
}
