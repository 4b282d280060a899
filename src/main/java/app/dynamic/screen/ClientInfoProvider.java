package app.dynamic.screen;

import app.identity.DefaultIdentifierProvider;
import sdk.state.ObservableState;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds the identifier provider from baseConfig.fallbackIdentifier and the shared
 * ObservableState. AssetPerformanceProvider passes its getIdentifier() on as the version argument.
 */
public final class ClientInfoProvider extends f_2 implements a_2 {

    public static final ClientInfoProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        String fallbackIdentifier = graph.baseConfig.fallbackIdentifier;

        graph = AppGraph.graph;

        d_2.f(graph);

        ObservableState httpConfig = (ObservableState) graph.eventState.a();

        DefaultIdentifierProvider clientInfo = new DefaultIdentifierProvider(fallbackIdentifier, httpConfig);

        return clientInfo;
    }

    static {
        ClientInfoProvider clientInfoProvider = new ClientInfoProvider();

        INSTANCE = clientInfoProvider;

    }
}
