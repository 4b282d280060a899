/*
 * Holds only the final synchronizer given to its constructor and adds no behavior of its own.
 */
package app.events;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

/** The asset event tracker of the graph, tied to the synchronized configuration. */
public final class EventTrackerImpl {
    public final DynamicConfigurationSynchronizer synchronizer;

    public EventTrackerImpl(DynamicConfigurationSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }
}
