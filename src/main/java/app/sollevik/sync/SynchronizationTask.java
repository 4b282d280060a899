/*
 * Performs one synchronization attempt on the worker thread. It first checks any stored
 * configuration against the current app manifest, clearing it and resetting the sync timestamp
 * when they disagree. It then decides from debug flags, network availability and the trigger
 * whether the configuration has expired. An expired configuration is cleared and fetched again
 * into the storage folder, and the result file is checked for decoding errors. The finally block
 * always posts a ResultNotifier, which moves the owner out of state 2.
 */
package app.sollevik.sync;

import com.ralvalor.android.sdk.dynamic_screen.internal.dynamic_configuration_synchronization_storage_file.DynamicConfigurationSynchronizationStorageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import manifest.AppManifest;
import model.PageContainerModel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class SynchronizationTask implements Runnable {

    public final DefaultDynamicConfigurationSynchronizer owner;

    public final DynamicConfigurationSynchronizer.SynchronizationTrigger trigger;

    public final String attemptId;

    public final long startTimeMillis;

    public SynchronizationTask(
            DefaultDynamicConfigurationSynchronizer defaultDynamicConfigurationSynchronizer,
            DynamicConfigurationSynchronizer.SynchronizationTrigger synchronizationTrigger,
            String attemptId,
            long startTimeMillis) {
        super();
        this.owner = defaultDynamicConfigurationSynchronizer;
        this.trigger = synchronizationTrigger;
        this.attemptId = attemptId;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public void run() {
        DefaultDynamicConfigurationSynchronizer owner = this.owner;
        DynamicConfigurationSynchronizer.SynchronizationTrigger trigger = this.trigger;
        String attemptId = this.attemptId;
        long startTimeMillis = this.startTimeMillis;

        DynamicConfigurationSynchronizationStorageFile.LoadResult storedConfiguration =
                owner.configurationFile.loadConfiguration();
        if (storedConfiguration instanceof DynamicConfigurationSynchronizationStorageFile.LoadResult.Failure) {
            // A stored file that fails to load only has the sync timestamp reset here.
            owner.syncStatusStore.resetLatestTimestamp();
        } else if (storedConfiguration instanceof DynamicConfigurationSynchronizationStorageFile.LoadResult.Success) {
            DynamicConfigurationSynchronizationStorageFile.LoadResult.Success success =
                    (DynamicConfigurationSynchronizationStorageFile.LoadResult.Success) storedConfiguration;
            AppManifest manifest = owner.appManifestManager.getManifest();
            // manifestPlacementKeys collects the union of the requirement lists held as the
            // manifest map's values.
            List<Iterable<String>> requirementLists =
                    CollectionsKt.toList(manifest.placementKeyToRequirements.values());
            ArrayList<String> requirements = new ArrayList<>();
            for (Iterable<String> requirementList : requirementLists) {
                CollectionsKt.addAll(requirements, requirementList);
            }
            Set<String> manifestPlacementKeys = CollectionsKt.toSet(requirements);

            Set<String> capabilities = manifest.capabilities;

            PageContainerModel storedConfig = success.dynamicConfiguration;
            Set<String> storedPlacementKeys = new LinkedHashSet<>();
            Set<String> storedCapabilities = new LinkedHashSet<>();

            // The stored keys are the graph names plus each graph's requirements, and the stored
            // capabilities are the union of every graph's capabilities. getValue cannot miss,
            // because each key comes from the same map.
            storedPlacementKeys.addAll(storedConfig.navigationPack.graphs.keySet());
            for (String key : storedConfig.navigationPack.graphs.keySet()) {
                PageContainerModel.NavigationGraph page =
                        MapsKt.getValue(storedConfig.navigationPack.graphs, key);

                storedCapabilities.addAll(page.capabilities);
                storedPlacementKeys.addAll(page.requirements);
            }

            // The stored configuration is compatible when it covers every manifest requirement and
            // needs no capability the manifest lacks. For example, manifest requirements {a, b}
            // against a stored graph home with requirements {a} give stored keys {home, a}; b is
            // missing, so the file is cleared.
            boolean configurationCompatible =
                    storedPlacementKeys.containsAll(manifestPlacementKeys)
                            && capabilities.containsAll(storedCapabilities);
            if (!configurationCompatible) {
                owner.configurationFile.clear();
                owner.syncStatusStore.resetLatestTimestamp();
            } else {
                PageContainerModel storedConfiguration2 =
                        success.dynamicConfiguration;
                List<String> storedPlacementKeys2 =
                        CollectionsKt.toList(
                                owner.appManifestManager.getManifest()
                                        .placementKeyToRequirements.keySet());
                List<String> storedPlacementKeys3 =
                        CollectionsKt.toList(
                                storedConfiguration2.navigationPack.graphs.keySet());
                // Every placement key of the manifest must also be a graph in the stored
                // configuration. For example, manifest keys {home, settings} against graphs {home}
                // clear the file.
                if (!storedPlacementKeys3.containsAll(storedPlacementKeys2)) {
                    owner.configurationFile.clear();
                    owner.syncStatusStore.resetLatestTimestamp();
                }
            }
        }

        boolean isExpired = false;
        // forceLoad marks the configuration expired even without a network. Without forceLoad and
        // without a network, the configuration is treated as not expired.
        if (owner.debugManager.getState().forceLoad) {
            isExpired = true;
        } else if (owner.networkManager.isAvailable()) {

            switch (trigger) {
                case APPLICATION_SYNCHRONIZATION_CALL:
                    // The absolute difference means a timestamp ahead of the clock also counts as
                    // age. For example, with a max age of 3,600,000 ms, a last sync at 1,000,000
                    // and now at 4,700,000, the gap is 3,700,000, so the configuration is expired.
                    isExpired =
                            Math.abs(
                                    owner.syncStatusStore.getLatestTimestamp()
                                            - owner.clock.now()
                            ) > owner.debugManager.resolveLong(
                                    DefaultDynamicConfigurationSynchronizer.maxAgeMillis
                            );
                    break;
                case RETRY_BUTTON_CLICKED:
                // Retry and onboarding triggers always refetch when the network is available.
                case ON_BOARDING_MARKED_COMPLETED:
                    isExpired = true;
                    break;
            }
        }

        try {
            if (isExpired) {
                // With an override configuration, the stored file is kept and only checked for
                // decoding errors.
                if (owner.debugManager.getState().overrideConfiguration == null) {
                    // Clean up the stored configuration before fetching a new one
                    owner.configurationFile.clear();
                    // With skipFetch set, the store stays empty after the clear.
                    if (!owner.debugManager.getState().skipFetch) {
                        File configurationFolder = owner.configurationFile.getConfigurationFolder();

                        // Fetch the configuration into the storage folder
                        owner.storageManager.accept(configurationFolder);
                        boolean hasConfiguration = owner.configurationFile.hasStoredConfiguration();

                        // If no stored configuration exists after the fetch, fetch_failed is
                        // logged; otherwise the new file is checked.
                        if (!hasConfiguration) {
                            owner.logEvent("fetch_failed", null, attemptId, startTimeMillis);
                        } else {
                            owner.reportDecodingFailure(attemptId, startTimeMillis);
                        }
                    }
                } else {
                    owner.reportDecodingFailure(attemptId, startTimeMillis);
                }
                // The timestamp advances after any expired attempt that returns normally,
                // including a failed fetch, so the next application call waits a full max age. A
                // rethrown parsing exception skips this step.
                owner.syncStatusStore.setLatestTimestamp(owner.clock.now());
            } else {
                // A configuration that has not expired is not refetched, only checked that it
                // still decodes.
                owner.reportDecodingFailure(attemptId, startTimeMillis);
            }
        } finally {
            // The result is posted even if an exception is thrown above.
            owner.remoteLoader.post(
                    new ResultNotifier(owner, attemptId, startTimeMillis)
            );
        }
    }
}
