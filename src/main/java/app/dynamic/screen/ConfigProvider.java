package app.dynamic.screen;

import sdk.state.ObservableState;
import app.configuration.ConfigStore;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds a ConfigStore from baseConfig.configurationName and the ObservableState in eventState.
 * The name is passed on exactly as configured.
 */
public final class ConfigProvider extends f_2 implements a_2<Object> {

    public static final ConfigProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        String configurationName = graph.baseConfig.configurationName;

        graph = AppGraph.graph;

        d_2.f(graph);

        ObservableState httpConfig = (ObservableState) graph.eventState.a();

        ConfigStore config = new ConfigStore(configurationName, httpConfig);

        return config;
    }

    static {
        ConfigProvider configProvider = new ConfigProvider();

        INSTANCE = configProvider;

    }
}
