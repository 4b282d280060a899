package app.dynamic.screen;

import android.app.Application;
import app.locale.DeviceLanguageManager;
import app.screen.config.DeviceSmallestWidthManager;
import installation.InstallationIdManager;
import sdk.version.AppStateManager;
import manifest.ManifestFactory;
import screendensity.DensityProvider;
import vb.a_2;
import app.reflect.f_2;
import x1.d_2;
import java.util.Map;
import java.util.Set;

/**
 * The one provider here that keeps a graph reference. It needs the capability data passed to that
 * graph's constructor.
 */
public final class PlacementManagerProvider extends f_2 implements a_2 {


    public final AppGraph graph;

    @Override
    public final Object a() {

        AppGraph graph = this.graph;

        // Only these two values come from the graph given at construction; every other dependency
        // below comes from the static AppGraph.graph.
        Set capabilities = graph.capabilities;

        Map placementKeyToRequirements = graph.placementKeyToRequirements;

        d_2.i(capabilities, "capabilities");

        d_2.i(placementKeyToRequirements, "placementKeyToRequirements");

        graph = AppGraph.graph;

        d_2.f(graph);

        Application app = graph.baseConfig.app;

        d_2.h(app, "graph!!.baseConfig.app");

        graph = AppGraph.graph;

        d_2.f(graph);

        DensityProvider appState = (DensityProvider) graph.appState.a();

        graph = AppGraph.graph;

        d_2.f(graph);

        DeviceLanguageManager language = (DeviceLanguageManager) graph.storage.a();

        graph = AppGraph.graph;

        d_2.f(graph);

        DeviceSmallestWidthManager sizeInfo = (DeviceSmallestWidthManager) graph.network.a();

        graph = AppGraph.graph;

        d_2.f(graph);

        InstallationIdManager installationId = (InstallationIdManager) graph.installation.a();

        graph = AppGraph.graph;

        d_2.f(graph);
        AppStateManager sdkVersion = (AppStateManager) graph.versionManager.a();

        d_2.h(sdkVersion, "SolleVikGraphInternal.getSdkVersionManager()");

        // Argument order must follow ManifestFactory's constructor. The values come from appState
        // (density), storage (language), network (smallest width), installation and
        // versionManager.
        ManifestFactory placementManager = new ManifestFactory(app, appState, language, sizeInfo, installationId, sdkVersion, capabilities, placementKeyToRequirements);

        return placementManager;
    }


    public PlacementManagerProvider(AppGraph graph) {
        super();
        this.graph = graph;
    }
}
