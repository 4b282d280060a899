/*
 * Lazy initializer for AppGraph.clientInfo: builds a DefaultIdentifierProvider from
 * baseConfig.fallbackIdentifier and the shared eventState holder, building that holder first if
 * needed.
 */
package app.dynamic.screen;

import app.identity.DefaultIdentifierProvider;
import sdk.state.ObservableState;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class ClientInfoProvider extends LambdaBase implements Function0 {

    public static final ClientInfoProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        // Not null-checked here, unlike app in other providers, so a null value reaches
        // DefaultIdentifierProvider as is.
        String fallbackIdentifier = graph.baseConfig.fallbackIdentifier;

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        ObservableState httpConfig = (ObservableState) graph.eventState.getValue();

        DefaultIdentifierProvider clientInfo = new DefaultIdentifierProvider(fallbackIdentifier, httpConfig);

        return clientInfo;
    }

    static {
        ClientInfoProvider clientInfoProvider = new ClientInfoProvider();

        INSTANCE = clientInfoProvider;

    }
}
