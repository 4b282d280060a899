package app.dynamic.screen;

import app.navigation.PageLauncher;
import app.navigation.PageNavigatorDelegate;
import vb.a_2;
import app.reflect.f_2;

/**
 * Wraps a new PageLauncher in a PageNavigatorDelegate; getReporting and ReportingProvider cast it
 * to PageNavigator.
 */
public final class SchedulerProvider extends f_2 implements a_2 {

    public static final SchedulerProvider INSTANCE;

    @Override
    public final Object a() {

        PageNavigatorDelegate navigator = new PageNavigatorDelegate(new PageLauncher());

        return navigator;
    }

    static {
        SchedulerProvider schedulerProvider = new SchedulerProvider();

        INSTANCE = schedulerProvider;

    }
}
