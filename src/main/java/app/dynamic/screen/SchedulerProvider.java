/*
 * Lazy initializer for AppGraph.reporting: wraps a new PageLauncher in a PageNavigatorDelegate,
 * reading nothing from the graph; ReportingProvider and GraphAccessor.getReporting share the
 * cached result.
 */
package app.dynamic.screen;

import app.navigation.PageLauncher;
import app.navigation.PageNavigatorDelegate;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;

public final class SchedulerProvider extends LambdaBase implements Function0 {

    public static final SchedulerProvider INSTANCE;

    @Override
    public final Object invoke() {

        PageNavigatorDelegate navigator = new PageNavigatorDelegate(new PageLauncher());

        return navigator;
    }

    static {
        SchedulerProvider schedulerProvider = new SchedulerProvider();

        INSTANCE = schedulerProvider;

    }
}
