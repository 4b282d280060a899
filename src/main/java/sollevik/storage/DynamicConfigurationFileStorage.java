/*
 * Keeps a dynamic configuration on disk under baseDir/dynamic_screen_configuration and caches the
 * last loaded model. hasStoredConfiguration extracts the zip into the ds3_dynamic_configuration
 * folder. loadConfiguration then parses the JSON file in that folder through PackLoader, so
 * extraction has to happen first for a disk load to succeed. Before touching disk,
 * loadConfiguration reads actionsByKey from ObservableState and, when that map is present, builds
 * a configuration from it instead. A parse failure wipes the whole root folder and the cache
 * through clear().
 */
package sollevik.storage;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;
import model.PageContainerModel;
import app.flow2.ScreenState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import navigation.PackLoader;
import sdk.state.ObservableState;
import sdk.version.AppStateManager;
import app.zip.ZipExtractor;

import com.ralvalor.android.sdk.dynamic_screen.internal.dynamic_configuration_synchronization_storage_file.DynamicConfigurationSynchronizationStorageFile;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stores the dynamic configuration in the "dynamic_screen_configuration" folder:
 * the "ds3_dynamic_configuration.zip" file and its extracted "ds3_dynamic_configuration" folder.
 */
public final class DynamicConfigurationFileStorage implements DynamicConfigurationSynchronizationStorageFile {
    public final ObservableState debugManager;
    public final File baseDir;
    public final PackLoader configParser;
    public final AppStateManager archiveReader;
    public final ZipExtractor zipExtractor;

    /**
     * Null until a load succeeds, and null again after clear(). A load that fails because the
     * folder is missing leaves the previous value in place.
     */
    public PageContainerModel cachedConfiguration;

    public DynamicConfigurationFileStorage(
            ObservableState debugManager,
            File baseDir,
            PackLoader configParser,
            AppStateManager archiveReader,
            ZipExtractor zipExtractor
    ) {
        Intrinsics.checkNotNullParameter(debugManager, "debugManager");
        this.debugManager = debugManager;
        this.baseDir = baseDir;
        this.configParser = configParser;
        this.archiveReader = archiveReader;
        this.zipExtractor = zipExtractor;
    }

    @Override
    public PageContainerModel getDynamicConfiguration() {
        return cachedConfiguration;
    }

    @Override
    public File getConfigurationFolder() {
        // Returns the zip file's path inside the root folder, not the extraction folder.
        return new File(getRootFolder(), "ds3_dynamic_configuration.zip");
    }

    @Override
    public LoadResult loadConfiguration() {
        // A non-null model from the debug state takes precedence over anything on disk and is
        // cached just like a parsed one.
        PageContainerModel configuration = loadDebugConfigurationOrNull();
        if (configuration != null) {
            cachedConfiguration = configuration;
            return new LoadResult.Success(configuration);
        }

        File rootFolder = getRootFolder();
        File configurationFolder = new File(rootFolder, "ds3_dynamic_configuration");

        // If the extraction folder is missing, a Failure is returned and nothing is cleared.
        if (!configurationFolder.exists()) {
            LoadResult result = new LoadResult.Failure(
                    new DynamicConfigurationFolderDoesNotExistException()
            );
            return result;
        }

        File configFile = new File(configurationFolder, "ds3_dynamic_configuration.json");

        try {
            cachedConfiguration = configParser.load(configFile);
            return new LoadResult.Success(cachedConfiguration);
        } catch (Exception dynamicConfigurationParsingException) {
            clear();
            LoadResult result = new LoadResult.Failure(
                    new DynamicConfigurationParsingException(
                            dynamicConfigurationParsingException.getMessage(),
                            dynamicConfigurationParsingException
                    )
            );
            return result;
        }
    }

    /**
     * Creates the folder on demand, so every path built from it points into an existing directory
     * once mkdirs succeeds.
     */
    public File getRootFolder() {
        File rootFolder = new File(baseDir, "dynamic_screen_configuration");
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }
        return rootFolder;
    }

    @Override
    public boolean hasStoredConfiguration() {
        File rootFolder = getRootFolder();
        File zipFile = new File(rootFolder, "ds3_dynamic_configuration.zip");
        File extractionDir = new File(rootFolder, "ds3_dynamic_configuration");
        boolean result;
        try {
            // Returns whatever the extractor reports. An IOException counts as no stored
            // configuration, while other exceptions propagate.
            result = zipExtractor.extract(zipFile, extractionDir);
        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    @Override
    public void clear() {
        try {
            File rootFolder = getRootFolder();
            // Because getRootFolder recreates the folder, exists() is normally true here and the
            // folder gets deleted. A false result from deleteRecursively becomes an
            // IllegalStateException carrying the canonical path, and the cache is reset only after
            // a successful delete.
            if (rootFolder.exists() && !FilesKt.deleteRecursively(rootFolder)) {
                throw new IllegalStateException("Delete rootFolder failed. " + rootFolder.getCanonicalPath());
            }
            cachedConfiguration = null;
        } catch (IOException e) {
            // Rethrown unchecked, as clear() declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    /**
     * Erasure makes the cast to T a no-op, so a checked exception is rethrown unchecked. The
     * RuntimeException return type only lets callers write throw sneakyThrow(e); the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Builds a configuration from the debug actions, or returns null when debug sets none.
     */
    private PageContainerModel loadDebugConfigurationOrNull() {
        Map<String, ScreenState.Action> actionsByKey = debugManager.getState().actionsByKey;

        // A null map leads to a null result. An empty map still produces a configuration, with an
        // empty navigation pack.
        if (actionsByKey != null) {
            PageContainerModel result = null;

            HashMap<String, PageContainerModel.NavigationGraph> layerConfigurationByLayerIdMap = new HashMap<>();

            if (actionsByKey.entrySet().iterator().hasNext()) {
                Map.Entry<String, ScreenState.Action> entry = actionsByKey.entrySet().iterator().next();
                ScreenState.Action action = entry.getValue();
                Objects.requireNonNull(action);

                // Any known debug action ends in a NullPointerException.
                if (action instanceof ScreenState.Action.Dismiss) {
                    throw null;
                } else if (action instanceof ScreenState.Action.Retry) {
                    throw null;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }

            for (Map.Entry<String, ScreenState.Action> entry : actionsByKey.entrySet()) {
                String layerId = entry.getKey();
                ScreenState.Action action = entry.getValue();
                // For example, layer id main yields the graph id
                // debug_android_navigation_graph_main, built with null, two empty lists and an
                // empty map.
                String navigationGraphId = "debug_android_navigation_graph_" + layerId;
                Objects.requireNonNull(action);

                PageContainerModel.NavigationGraph navigationGraph = new PageContainerModel.NavigationGraph(
                        navigationGraphId,
                        null,
                        CollectionsKt.emptyList(),
                        CollectionsKt.emptyList(),
                        MapsKt.emptyMap()
                );

                layerConfigurationByLayerIdMap.put(layerId, navigationGraph);
            }

            // Besides the layer-to-graph map collected above, the model holds only fixed ids and
            // empty maps.
            result = new PageContainerModel(
                    "debug_android_dynamic_configuration_id",
                    MapsKt.emptyMap(),
                    new PageContainerModel.NavigationPack(
                            "debug_android_navigation_pack_id",
                            layerConfigurationByLayerIdMap
                    ),
                    new HashMap<>()
            );

            return result;
        }

        // No debug configuration.
        return null;
    }

}
