/*
 * Lazy initializer for AppGraph.appState: builds a ResourceDensityProvider from the Application in
 * the static graph's baseConfig, and the Lazy caches that one object.
 */
package app.dynamic.screen;

import android.app.Application;
import screendensity.ResourceDensityProvider;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class AppStateProvider extends LambdaBase implements Function0 {

    /**
     * Shared stateless instance handed to LazyKt.lazy in the AppGraph constructor.
     */
    public static final AppStateProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Application app = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(app, "graph!!.baseConfig.app");

        ResourceDensityProvider appState = new ResourceDensityProvider(app);

        return appState;
    }

    static {
        AppStateProvider appStateProvider = new AppStateProvider();

        INSTANCE = appStateProvider;

    }
}
