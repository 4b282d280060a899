/*
 * Lazy initializer for AppGraph.ioPool: wraps the sender value, cast to
 * DynamicConfigurationSynchronizer, in an EventTrackerImpl. Building it forces sender to be built
 * first, and the same synchronizer is shared with every other reader of sender.
 */
package app.dynamic.screen;

import app.sollevik.sync.DynamicConfigurationSynchronizer;
import app.events.EventTrackerImpl;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;

public final class EventTrackerProvider extends LambdaBase implements Function0 {

    public static final EventTrackerProvider INSTANCE;

    @Override
    public final Object invoke() {

        AppGraph graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        DynamicConfigurationSynchronizer endpoints = (DynamicConfigurationSynchronizer) graph.sender.getValue();

        EventTrackerImpl assetEventTracker = new EventTrackerImpl(endpoints);

        return assetEventTracker;
    }

    static {
        EventTrackerProvider eventTrackerProvider = new EventTrackerProvider();

        INSTANCE = eventTrackerProvider;

    }
}
