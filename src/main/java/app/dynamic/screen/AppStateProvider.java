package app.dynamic.screen;

import android.app.Application;
import screendensity.ResourceDensityProvider;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * The appState field holds this ResourceDensityProvider over the Application;
 * PlacementManagerProvider casts it to DensityProvider.
 */
public final class AppStateProvider extends f_2 implements a_2 {

    public static final AppStateProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        Application app = graph.baseConfig.app;

        d_2.h(app, "graph!!.baseConfig.app");

        ResourceDensityProvider appState = new ResourceDensityProvider(app);

        return appState;
    }

    static {
        AppStateProvider appStateProvider = new AppStateProvider();

        INSTANCE = appStateProvider;

    }
}
