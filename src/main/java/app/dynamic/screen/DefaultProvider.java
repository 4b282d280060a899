/*
 * Lazy initializer for AppGraph.tracking; it needs nothing from the graph and returns a new
 * PageContainerManagerImpl, which GraphAccessor.getSessions hands out.
 */
package app.dynamic.screen;

import app.sollevik.pager.PageContainerManagerImpl;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class DefaultProvider extends LambdaBase implements Function0 {

    public static final DefaultProvider INSTANCE;

    @Override
    public final Object invoke() {

        PageContainerManagerImpl screenTracker = new PageContainerManagerImpl();

        return screenTracker;
    }

    static {
        DefaultProvider defaultProvider = new DefaultProvider();

        INSTANCE = defaultProvider;

    }
}
