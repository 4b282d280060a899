/*
 * Runs dynamic-configuration synchronization through an integer state shared with listeners. State
 * 1 is the start and the result when no configuration is loaded, 2 means an attempt is running,
 * and 3 means a configuration was loaded. requestSynchronization moves to state 2 and hands a
 * SynchronizationTask to the worker executor. That task posts a ResultNotifier through the
 * dispatcher, which sets the final state. logEvent and reportDecodingFailure are helpers the task
 * calls to record timed events against the attempt id.
 */
package app.sollevik.sync;

import com.ralvalor.android.sdk.dynamic_screen.internal.dynamic_configuration_synchronization_storage_file.DynamicConfigurationSynchronizationStorageFile;

import java.util.ArrayList;
import java.util.UUID;

import app.flow2.AppConfig;
import dynamicconfig.ZipConsumer;
import events.EventLogger;
import app.sollevik.executor.TaskExecutor;
import manifest.ConfigComponent;
import model.PageContainerModel;
import app.network.PatchDownloader;
import sdk.state.ObservableState;
import app.thread.Dispatcher;
import time.Clock;
import app.sync.timestamp.SyncTimestampStore;

public final class DefaultDynamicConfigurationSynchronizer implements DynamicConfigurationSynchronizer {

    public final ConfigComponent appManifestManager;
    public final ObservableState debugManager;
    public final Dispatcher remoteLoader;
    public final PatchDownloader networkManager;
    public final ZipConsumer storageManager;
    public final SyncTimestampStore syncStatusStore;
    public final DynamicConfigurationSynchronizationStorageFile configurationFile;
    public final EventLogger eventLogger;
    public final Clock clock;
    public final TaskExecutor workerThread;

    /**
     * Holds no duplicates (addListener checks with equals); setState notifies the listeners in
     * insertion order.
     */
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /**
     * requestSynchronization sets this to 2, and ResultNotifier later sets it to 1 or 3.
     */
    public int state = 1;

    public DefaultDynamicConfigurationSynchronizer(
            ConfigComponent appManifestManager,
            ObservableState debugManager,
            Dispatcher remoteLoader,
            PatchDownloader networkManager,
            ZipConsumer storageManager,
            SyncTimestampStore syncStatusStore,
            DynamicConfigurationSynchronizationStorageFile configurationFile,
            EventLogger eventLogger,
            Clock clock,
            TaskExecutor workerThread) {
        super();

        this.appManifestManager = appManifestManager;
        this.debugManager = debugManager;
        this.remoteLoader = remoteLoader;
        this.networkManager = networkManager;
        this.storageManager = storageManager;
        this.syncStatusStore = syncStatusStore;
        this.configurationFile = configurationFile;
        this.eventLogger = eventLogger;
        this.clock = clock;
        this.workerThread = workerThread;
    }

    @Override
    public PageContainerModel getConfiguration() { return configurationFile.getDynamicConfiguration(); }

    @Override
    public int getState() { return state; }

    @Override
    public void addListener(Listener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Checks the latest synchronization status and synchronizes If necessary.
     *
     * @param from Trigger that request synchronize to applied retry policy.
     */
    @Override
    public void requestSynchronization(SynchronizationTrigger from) {
        // Prevent double synchronization
        boolean isAvailable = state != 2;
        // While an attempt is in flight (state 2), further requests are dropped rather than
        // queued, so only one task runs until ResultNotifier changes the state.
        if (!isAvailable) {
            return;
        }

        setState(2);

        // The start time and a random request id travel with the task, so every event logged for
        // this attempt shares the id and measures elapsed time from this point.
        long startTimeMillis = clock.now();
        String requestId = UUID.randomUUID().toString();

        eventLogger.startAttempt(requestId);

        workerThread.execute(new SynchronizationTask(this, from, requestId, startTimeMillis));
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Set new state and report it to all registered listeners.
     */
    public final void setState(int newState) {
        // Listeners are called synchronously on the calling thread: the requesting thread for
        // state 2, and the dispatcher's thread for the final state.
        state = newState;
        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    public final void logEvent(String event, String error, String loadAttemptId, long startSynchronizationMs) {
        eventLogger.logEvent(
                loadAttemptId, event, error == null ? "" : error, clock.now() - startSynchronizationMs
        );
    }

    public final void reportDecodingFailure(String loadAttemptId, long startSynchronizationMs) {
        // Reloads the stored file to check that it decodes; a Success result is left alone and
        // logs nothing.
        DynamicConfigurationSynchronizationStorageFile.LoadResult result = configurationFile.loadConfiguration();
        if (result instanceof DynamicConfigurationSynchronizationStorageFile.LoadResult.Failure) {
            DynamicConfigurationSynchronizationStorageFile.LoadResult.Failure failure =
                    (DynamicConfigurationSynchronizationStorageFile.LoadResult.Failure) result;

            logEvent("decoding_failed", failure.exception.getMessage(), loadAttemptId, startSynchronizationMs);
            // Every failure is logged, but only a parsing exception is rethrown, so other load
            // failures end the attempt without an exception.
            if (failure.exception instanceof DynamicConfigurationSynchronizationStorageFile.DynamicConfigurationParsingException) {
                // sneakyThrow never returns. Its RuntimeException return type lets the call be
                // written as a throw, so the compiler treats this branch as ending here.
                throw sneakyThrow(failure.exception);
            }
        }
    }

    // Throws the given exception without declaring it, whether it is checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Maximum configuration age, read once from AppConfig when the class initialises.
        // SynchronizationTask passes it through debugManager.resolveLong before comparing.
        maxAgeMillis = AppConfig.cacheDurationMillis;
    }

    public static final long maxAgeMillis;


}
