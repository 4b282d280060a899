package dynamicconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dynamic.screen.AppGraph;
import app.flow2.DoneCallback;
import app.flow2.ScreenState;
import app.identity.DefaultIdentifierProvider;
import app.locale.LocaleProvider;
import app.network.PatchDownloader;
import app.screen.config.SmallestWidthProvider;
import app.token.EndpointsImpl;
import app.zip.ZipFileExtractor;
import com.ralvalor.android.sdk.dynamic_screen.internal.dynamic_configuration_synchronization_storage_file.DynamicConfigurationSynchronizationStorageFile.LoadResult;
import config.BaseConfig;
import installation.StaticInstallationId;
import localserver.ConfigurationService;
import localserver.LocalServer;
import manifest.ManifestFactory;
import model.PageContainerModel;
import navigation.NavigationPackParser;
import screendensity.ResourceDensityProvider;
import sdk.state.ObservableStateHolder;
import sdk.version.AppStateManagerImpl;
import sollevik.storage.DynamicConfigurationFileStorage;

@RunWith(RobolectricTestRunner.class)
public class DynamicConfigurationDownloadTest {

    @Test
    public void theConfigurationServiceZipIsStoredAndParsedIntoThePlacementsPages() throws Exception {
        LocalServer server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig baseConfig = new BaseConfig(app, "installation-1");
        ObservableStateHolder state = new ObservableStateHolder(new ScreenState());
        Map<String, Set<app.flow2.Product>> placements = new LinkedHashMap<>();
        placements.put("MET#metronome_tap#store", Collections.emptySet());
        ManifestFactory manifest = new ManifestFactory(app, new ResourceDensityProvider(app), new LocaleProvider(app),
                new SmallestWidthProvider(app), new StaticInstallationId("installation-1"), new AppStateManagerImpl(),
                Collections.emptySet(), placements);
        DynamicConfigUploader uploader = new DynamicConfigUploader(baseConfig, new EndpointsImpl("token-1", state),
                new DefaultIdentifierProvider("1.0", state), DoneCallback.Instances.NO_OP, manifest,
                (PatchDownloader) AppGraph.graph.diagnostics.getValue(), new AppStateManagerImpl());
        // A folder of its own, apart from the configuration that the app's own sync stores.
        DynamicConfigurationFileStorage storage = new DynamicConfigurationFileStorage(state, new File(app.getFilesDir(), "download"),
                new NavigationPackParser((dir, name) -> new String(Files.readAllBytes(new File(dir, name).toPath()))),
                new AppStateManagerImpl(), new ZipFileExtractor());

        uploader.accept(storage.getConfigurationFolder());

        LocalServer.Request request = server.requests(ConfigurationService.PATH).stream()
                .filter(r -> "token-1".equals(r.header("X-App-Token"))).findFirst().get();
        assertEquals("installation-1", new JSONObject(request.text()).getString("installation_id"));
        assertTrue(storage.hasStoredConfiguration());
        PageContainerModel model = ((LoadResult.Success) storage.loadConfiguration()).dynamicConfiguration;
        String root = model.navigationPack.graphs.get("MET#metronome_tap#store").rootPageContainerId;
        PageContainerModel.SinglePageContainer store = (PageContainerModel.SinglePageContainer) model.getPageContainer(root);
        assertTrue(store.page.content.content.contains("TextView"));
        PageContainerModel.HorizontalMultiPageContainer onboarding = (PageContainerModel.HorizontalMultiPageContainer)
                model.getPageContainer(model.navigationPack.graphs.get("MET#application_start#onboarding").rootPageContainerId);
        assertEquals(2, onboarding.movingPages.size());

        storage.clear();
        assertTrue(storage.loadConfiguration() instanceof LoadResult.Failure);
    }
}
