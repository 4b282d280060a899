package dynamicconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import screendensity.ResourceDensityProvider;
import sdk.state.ObservableStateHolder;
import sdk.version.AppStateManagerImpl;
import sollevik.storage.DynamicConfigurationFileStorage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicConfigurationDownloadTest {

    /** Posts like the app's HTTP downloader, which is not in the build yet. */
    private static final PatchDownloader POST = new PatchDownloader() {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean download(String url, Map<String, String> headers, JSONObject body, File destinationFile) {
            Request.Builder request = new Request.Builder().url(url)
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
            headers.forEach(request::header);
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                Files.write(destinationFile.toPath(), response.body().bytes());
                return response.code() == 200;
            } catch (IOException e) {
                return false;
            }
        }
    };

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
                new DefaultIdentifierProvider("1.0", state), DoneCallback.Instances.NO_OP, manifest, POST, new AppStateManagerImpl());
        DynamicConfigurationFileStorage storage = new DynamicConfigurationFileStorage(state, app.getFilesDir(),
                new NavigationPackParser((dir, name) -> new String(Files.readAllBytes(new File(dir, name).toPath()))),
                new AppStateManagerImpl(), new ZipFileExtractor());

        uploader.accept(storage.getConfigurationFolder());

        List<LocalServer.Request> requests = server.requests(ConfigurationService.PATH);
        LocalServer.Request request = requests.get(requests.size() - 1);
        assertEquals("token-1", request.header("X-App-Token"));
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
