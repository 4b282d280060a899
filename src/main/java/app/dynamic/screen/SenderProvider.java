package app.dynamic.screen;

import app.sollevik.executor.HandlerExecutorFactory;
import vb.a_2;
import app.reflect.f_2;

/**
 * Builds a HandlerExecutorFactory; getTracking and AssetPerformanceProvider read it as
 * ExecutorFactory.
 */
public final class SenderProvider extends f_2 implements a_2 {

    public static final SenderProvider INSTANCE;

    @Override
    public final Object a() {

        HandlerExecutorFactory execRegistry = new HandlerExecutorFactory();

        return execRegistry;
    }

    static {
        SenderProvider senderProvider = new SenderProvider();

        INSTANCE = senderProvider;

    }
}
