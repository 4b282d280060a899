package app.dynamic.screen;

import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.events.EventTrackerImpl;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;

/**
 * Wraps the DynamicConfigurationSynchronizer from sender in an EventTrackerImpl. The graph stores
 * it in ioPool.
 */
public final class EventTrackerProvider extends f_2 implements a_2 {

    public static final EventTrackerProvider INSTANCE;

    @Override
    public final Object a() {

        AppGraph graph = AppGraph.graph;

        d_2.f(graph);

        DynamicConfigurationSynchronizer endpoints = (DynamicConfigurationSynchronizer) graph.sender.a();

        EventTrackerImpl assetEventTracker = new EventTrackerImpl(endpoints);

        return assetEventTracker;
    }

    static {
        EventTrackerProvider eventTrackerProvider = new EventTrackerProvider();

        INSTANCE = eventTrackerProvider;

    }
}
