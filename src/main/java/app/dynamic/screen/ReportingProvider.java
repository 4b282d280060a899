/*
 * Lazy initializer for AppGraph.scheduler2: builds a ScreenNavigatorImpl from the shared sender
 * synchronizer, the userProfile value cast to PlacementManager, and the PageNavigator in
 * reporting, which SchedulerProvider creates. The navigator passed in is the same cached object
 * GraphAccessor.getReporting returns, so both paths drive one PageNavigatorDelegate.
 */
package app.dynamic.screen;

import app.navigation.PageNavigator;
import app.sollevik.placement.PlacementManager;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.navigation2.ScreenNavigatorImpl;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class ReportingProvider extends LambdaBase implements Function0 {

    public static final ReportingProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        DynamicConfigurationSynchronizer timeSource = (DynamicConfigurationSynchronizer) graph.sender.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        // userProfile must hold a PlacementManager or this cast throws ClassCastException.
        PlacementManager placementManager = (PlacementManager) graph.userProfile.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        PageNavigator navigator = (PageNavigator) graph.reporting.getValue();

        ScreenNavigatorImpl screenNavigator = new ScreenNavigatorImpl(timeSource, placementManager, navigator);

        return screenNavigator;
    }

    static {
        ReportingProvider reportingProvider = new ReportingProvider();

        INSTANCE = reportingProvider;

    }
}
