/*
 * Lazy initializer for AppGraph.placementManager: builds a ManifestFactory from the Application,
 * the appState, storage and network values cast to DensityProvider, DeviceLanguageManager and
 * DeviceSmallestWidthManager, the installation and version managers, and the capability set and
 * placement requirement map. Unlike most providers it keeps the AppGraph it was made with and
 * takes the set and map from that instance, while every other input comes from the static
 * AppGraph.graph. Reading it forces appState, storage, network, installation and versionManager to
 * be built.
 */
package app.dynamic.screen;

import android.app.Application;
import app.locale.DeviceLanguageManager;
import app.screen.config.DeviceSmallestWidthManager;
import installation.InstallationIdManager;
import sdk.version.AppStateManager;
import manifest.ManifestFactory;
import screendensity.DensityProvider;
import kotlin.jvm.functions.Function0;
import app.reflect.LambdaBase;
import kotlin.jvm.internal.Intrinsics;
import java.util.Map;
import java.util.Set;

public final class PlacementManagerProvider extends LambdaBase implements Function0 {


    /**
     * The AppGraph whose constructor created this provider; set once by the constructor.
     */
    public final AppGraph graph;

    @Override
    public final Object invoke() {

        AppGraph graph = this.graph;

        Set capabilities = graph.capabilities;

        Map placementKeyToRequirements = graph.placementKeyToRequirements;

        // Both come from constructor arguments that are not checked on the way in, so a null set
        // or map is caught here on first read of placementManager rather than at construction.
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");

        Intrinsics.checkNotNullParameter(placementKeyToRequirements, "placementKeyToRequirements");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        Application app = graph.baseConfig.app;

        Intrinsics.checkNotNullExpressionValue(app, "graph!!.baseConfig.app");

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        DensityProvider appState = (DensityProvider) graph.appState.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        DeviceLanguageManager language = (DeviceLanguageManager) graph.storage.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        DeviceSmallestWidthManager sizeInfo = (DeviceSmallestWidthManager) graph.network.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);

        InstallationIdManager installationId = (InstallationIdManager) graph.installation.getValue();

        graph = AppGraph.graph;

        Intrinsics.checkNotNull(graph);
        AppStateManager sdkVersion = (AppStateManager) graph.versionManager.getValue();

        Intrinsics.checkNotNullExpressionValue(sdkVersion, "SolleVikGraphInternal.getSdkVersionManager()");

        ManifestFactory placementManager = new ManifestFactory(app, appState, language, sizeInfo, installationId, sdkVersion, capabilities, placementKeyToRequirements);

        return placementManager;
    }


    public PlacementManagerProvider(AppGraph graph) {
        super();
        this.graph = graph;
    }
}
