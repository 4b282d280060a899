/*
 * Finishes a synchronization attempt on the dispatcher after SynchronizationTask ends. It reads
 * the owner's current configuration; if one exists, it logs success with the model id and elapsed
 * time and sets state 3, otherwise it sets state 1. setState then notifies every listener.
 */
package app.sollevik.sync;

import model.PageContainerModel;

public final class ResultNotifier implements Runnable {
    public final DefaultDynamicConfigurationSynchronizer owner;
    public final String attemptId;
    public final long startTimeMillis;

    public ResultNotifier(DefaultDynamicConfigurationSynchronizer defaultDynamicConfigurationSynchronizer, String attemptId, long startTimeMillis) {
        super();
        this.owner = defaultDynamicConfigurationSynchronizer;
        this.attemptId = attemptId;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void run() {
        DefaultDynamicConfigurationSynchronizer synchronizer = this.owner;
        String loadAttemptId = this.attemptId;
        long startTime = this.startTimeMillis;

        int state;
        PageContainerModel model = synchronizer.getConfiguration();
        if (model == null) {
            state = 1;
        } else {
            synchronizer.eventLogger.logSuccess(loadAttemptId, model.id, synchronizer.clock.now() - startTime);
            state = 3;
        }
        synchronizer.setState(state);
    }
}
