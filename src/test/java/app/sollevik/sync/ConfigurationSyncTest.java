/*
 * Checks the configuration sync the application starts. The test waits for the deferred
 * synchronizer to reach state 3 and then drives its inner synchronizer directly. A recent sync
 * makes no new request, and a stored timestamp 13 hours old causes exactly one download carrying
 * the app version and installation id. A 500 answer to a retry leaves state 1. The static server
 * and posts() carry the request count across these steps.
 */
package app.sollevik.sync;

import static com.ralvalor.android.apps.metronome.home.StartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.dynamic.screen.AppGraph;
import app.flow2.AppConfig;
import localserver.ConfigurationService;
import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The configuration sync that MetronomeApp starts, against the local configuration service. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSyncTest {
    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
        // As in a new process: an earlier test's end can cut off the shared graph's sync.
        AppGraph.graph = null;
    }

    /**
     * Number of configuration requests recorded so far; the test compares it with a baseline
     * rather than with fixed counts.
     */
    static int posts() {
        return server.requests(ConfigurationService.PATH).size();
    }

    @Test
    public void aSyncedConfigurationIsFetchedAgainOnlyAfterTwelveHoursAndAFailedSyncEndsInRetry() throws Exception {
        // The first await lets the application's own start-up sync finish, and downloads then
        // records how many requests that took.
        DeferredDynamicConfigurationSynchronizer synchronizer = (DeferredDynamicConfigurationSynchronizer) AppConfig.INSTANCE.getConfig().synchronizer;
        await(() -> synchronizer.getState() == 3);
        int downloads = posts();
        assertTrue(synchronizer.getConfiguration().navigationPack.graphs.containsKey("MET#metronome_tap#store"));

        // Straight to the synchronizer: the wrapper holds requests back while a page container is open.
        DefaultDynamicConfigurationSynchronizer inner = (DefaultDynamicConfigurationSynchronizer) synchronizer.delegate;
        // Right after a sync, the call is answered without a download, so the count stays at the
        // baseline.
        inner.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.APPLICATION_SYNCHRONIZATION_CALL);
        await(() -> synchronizer.getState() == 3);
        assertEquals(downloads, posts());

        // A timestamp 13 hours old is past the twelve-hour window, so the next call downloads once
        // more.
        inner.syncStatusStore.setLatestTimestamp(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13));
        inner.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.APPLICATION_SYNCHRONIZATION_CALL);
        await(() -> posts() == downloads + 1 && synchronizer.getState() == 3);
        // Index downloads is the first request after the baseline, that is, the new download.
        LocalServer.Request download = server.requests(ConfigurationService.PATH).get(downloads);
        assertEquals("1.0", download.header("X-App-Version"));
        assertEquals(AppGraph.graph.baseConfig.installationId, new JSONObject(download.text()).getString("installation_id"));

        // The configuration path now answers 500. The finally block restores the file-backed
        // service so that later tests in this process get the normal configuration.
        server.handle(ConfigurationService.PATH, request -> new LocalServer.Response(500, "text/plain", "down".getBytes(StandardCharsets.UTF_8)));
        try {
            // A retry against the failing server makes one more request and leaves the
            // synchronizer in state 1.
            inner.requestSynchronization(DynamicConfigurationSynchronizer.SynchronizationTrigger.RETRY_BUTTON_CLICKED);
            await(() -> posts() == downloads + 2 && synchronizer.getState() == 1);
        } finally {
            server.handle(ConfigurationService.PATH, new ConfigurationService(new java.io.File("stubs/configuration")));
        }
    }
}
