/*
 * Lazy initializer for AppGraph.configProvider: pairs baseConfig.configurationName with the shared
 * eventState holder in a new ConfigStore.
 */
package app.dynamic.screen;

import sdk.state.ObservableState;
import app.configuration.ConfigStore;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigProvider extends LambdaBase implements Function0<Object> {

    public static final ConfigProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        String configurationName = graph.baseConfig.configurationName;

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        // Reading eventState here builds the ObservableStateHolder on first use, so this store and
        // the others built from it observe one holder.
        ObservableState httpConfig = (ObservableState) graph.eventState.getValue();

        ConfigStore config = new ConfigStore(configurationName, httpConfig);

        return config;
    }

    static {
        ConfigProvider configProvider = new ConfigProvider();

        INSTANCE = configProvider;

    }
}
