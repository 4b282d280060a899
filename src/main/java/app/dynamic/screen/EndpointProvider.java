/*
 * Lazy initializer for AppGraph.endpoints: builds EndpointsImpl from baseConfig.applicationToken
 * and the shared eventState holder.
 */
package app.dynamic.screen;

import app.token.EndpointsImpl;
import sdk.state.ObservableState;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class EndpointProvider extends LambdaBase implements Function0 {

    public static final EndpointProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        String applicationToken = graph.baseConfig.applicationToken;

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        // AssetPerformanceProvider later reads getApplicationToken from this object, so the token
        // it uses is the one EndpointsImpl reports, not baseConfig's directly.
        ObservableState httpConfig = (ObservableState) graph.eventState.getValue();

        EndpointsImpl endpoints = new EndpointsImpl(applicationToken, httpConfig);

        return endpoints;
    }

    static {
        EndpointProvider endpointProvider = new EndpointProvider();

        INSTANCE = endpointProvider;

    }
}
