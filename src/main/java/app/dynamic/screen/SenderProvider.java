/*
 * Lazy initializer for AppGraph.senderRegistry: a new HandlerExecutorFactory, from which
 * AssetPerformanceProvider creates its named executor and which getTracking returns.
 */
package app.dynamic.screen;

import app.sollevik.executor.HandlerExecutorFactory;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class SenderProvider extends LambdaBase implements Function0 {

    public static final SenderProvider INSTANCE;

    @Override
    public final Object invoke() {

        HandlerExecutorFactory execRegistry = new HandlerExecutorFactory();

        return execRegistry;
    }

    static {
        SenderProvider senderProvider = new SenderProvider();

        INSTANCE = senderProvider;

    }
}
