package app.dynamic.screen;

import app.navigation.PageNavigator;
import app.sollevik.placement.PlacementManager;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.navigation2.ScreenNavigatorImpl;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Combines the synchronizer in sender, the PlacementManager in userProfile and the PageNavigator
 * in reporting. ScreenDataProvider must therefore yield a PlacementManager.
 */
public final class ReportingProvider extends f_2 implements a_2 {

    public static final ReportingProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);
        DynamicConfigurationSynchronizer timeSource = (DynamicConfigurationSynchronizer) graph.sender.a();

        graph = AppGraph.graph;

        d_2.f(graph);
        PlacementManager placementManager = (PlacementManager) graph.userProfile.a();

        graph = AppGraph.graph;

        d_2.f(graph);
        PageNavigator navigator = (PageNavigator) graph.reporting.a();

        ScreenNavigatorImpl screenNavigator = new ScreenNavigatorImpl(timeSource, placementManager, navigator);

        return screenNavigator;
    }

    static {
        ReportingProvider reportingProvider = new ReportingProvider();

        INSTANCE = reportingProvider;

    }
}
