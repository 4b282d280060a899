package app.dynamic.screen;

import app.token.EndpointsImpl;
import sdk.state.ObservableState;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Builds EndpointsImpl from baseConfig.applicationToken and the shared ObservableState.
 * AssetPerformanceProvider reads the token back through getApplicationToken.
 */
public final class EndpointProvider extends f_2 implements a_2 {

    public static final EndpointProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        String applicationToken = graph.baseConfig.applicationToken;

        graph = AppGraph.graph;

        d_2.f(graph);

        ObservableState httpConfig = (ObservableState) graph.eventState.a();

        EndpointsImpl endpoints = new EndpointsImpl(applicationToken, httpConfig);

        return endpoints;
    }

    static {
        EndpointProvider endpointProvider = new EndpointProvider();

        INSTANCE = endpointProvider;

    }
}
