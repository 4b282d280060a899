package app.sollevik.sync;

import model.PageContainerModel;

/** Interface to request Dynamic Screen synchronization. */
public interface DynamicConfigurationSynchronizer {

    /**
     * This is where a request came from. The default synchronizer refetches on
     * APPLICATION_SYNCHRONIZATION_CALL only past the max age, and on the other triggers whenever
     * the network is available.
     */
    enum SynchronizationTrigger {

        APPLICATION_SYNCHRONIZATION_CALL,
        RETRY_BUTTON_CLICKED,
        ON_BOARDING_MARKED_COMPLETED,
    }

    /** Retrieves the current synchronization request status. */
    int getState();

    /** Ask for request a synchronization. */
    void requestSynchronization(SynchronizationTrigger from);

    /**
     * ResultNotifier treats a null result as having no configuration (state 1).
     */
    PageContainerModel getConfiguration();

    /** Registers a [Listener] to be notified of synchronization status changes. */
    void addListener(Listener listener);

    /** Removes a previously registered synchronization status [Listener]. */
    void removeListener(Listener listener);

    /** Interface for components interested in Dynamic Screen synchronization status changes. */
    interface Listener {

        void onChanged();
    }
}
