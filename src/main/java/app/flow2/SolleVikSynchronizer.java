/*
 * Wraps one DynamicConfigurationSynchronizer. start() requests a synchronization tagged
 * APPLICATION_SYNCHRONIZATION_CALL, and register() adds listeners to that same synchronizer. This
 * lets a listener added before or after start() hear the resulting changes.
 */
package app.flow2;

import app.sollevik.sync.DynamicConfigurationSynchronizer;

/**
 * The app's entry to the dynamic screens: start() asks for the first configuration
 * synchronization, and listeners hear of each synchronization change.
 */
public final class SolleVikSynchronizer {

    public interface Listener extends DynamicConfigurationSynchronizer.Listener {
    }

    public final DynamicConfigurationSynchronizer synchronizer;

    public SolleVikSynchronizer(DynamicConfigurationSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    public void start() {
        synchronizer.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.APPLICATION_SYNCHRONIZATION_CALL);
    }

    public void register(Listener listener) {
        synchronizer.addListener(listener);
    }

    /** The generation of the dynamic screens the configuration is written for. */
    public int getVersion() {
        // A fixed 3, not read from the synchronizer or its configuration.
        return 3;
    }
}
