/*
 * Tests how PageController picks a page state from a DynamicConfigurationSynchronizer stub whose
 * state the test sets, using a configuration parsed from a stub JSON file. Each state change
 * reaches the PageStateListener, which records it in states in order.
 */
package app.sollevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.flow2.AnalyticsSink;
import app.ids.UuidGenerator;
import app.navigation2.ScreenNavigator;
import app.permission.PermissionListener;
import app.sollevik.placement.PlacementManager;
import app.sollevik.placement.PlacementRequest;
import app.sollevik.sync.DynamicConfigurationSynchronizer;
import model.PageContainerModel;
import navigation.NavigationPackParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageControllerTest {

    private final List<PageState> states = new ArrayList<>();
    private int syncState;
    /**
     * Parsed once per test instance from stubs/configuration, with paths relative to the working
     * directory. The reader lambda returns each named file as a String.
     */
    private final PageContainerModel configuration = new NavigationPackParser(
            (dir, name) -> new String(Files.readAllBytes(new File(dir, name).toPath())))
            .load(new File("stubs/configuration/ds3_dynamic_configuration.json"));

    private final DynamicConfigurationSynchronizer synchronizer = new DynamicConfigurationSynchronizer() {
        public int getState() { return syncState; }
        public void requestSynchronization(SynchronizationTrigger from) { }
        // The configuration is offered only when syncState is 3; in every other state the
        // controller sees null.
        public PageContainerModel getConfiguration() { return syncState == 3 ? configuration : null; }
        public void addListener(Listener listener) { }
        public void removeListener(Listener listener) { }
    };

    private final PageStateListener ui = new PageStateListener() {
        public void onPageState(PageState pageState) { states.add(pageState); }
        public void setCustomUi(PageContainerCustomUi pageContainerUi) { }
        public boolean handleCloseBehaviour(ScreenNavigator.ExitBehavior behaviour) { return false; }
    };

    /**
     * Builds a proxy whose every method returns null, for collaborators these tests don't call. A
     * call returning a primitive would throw NullPointerException.
     */
    private static <T> T unused(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null));
    }

    private PageController controller(String placementKey) {
        // The placement key of this request picks the root page container from the configuration.
        PlacementRequest request = new PlacementRequest("request-1", placementKey, 0L);
        return new PageController(ui, synchronizer, new PageController.PageExtra(request, null, ScreenNavigator.ExitBehavior.FINISH),
                unused(PlacementManager.class), unused(AnalyticsSink.class), unused(PermissionListener.class),
                new PageContainerCustomUi(), new UuidGenerator());
    }

    @Test
    public void aLoadedConfigurationGivesThePlacementsRootPageContainer() {
        syncState = 3;
        controller("MET#game_level_locked#store").initialize(false);
        // The key MET#game_level_locked#store maps to container-store, and an unknown key makes
        // updateState throw IllegalStateException.
        assertEquals("container-store", ((PageState.LoadedState) states.get(0)).pageContainer.id);

        assertThrows(IllegalStateException.class, () -> controller("MET#unknown#store").updateState());
    }

    @Test
    public void noConfigurationShowsTheRetryStateAndARunningSyncTheLoader() {
        PageController controller = controller("MET#metronome_tap#store");
        // Without a configuration, state 1 gives HiddenState and state 2 gives IdleState. Both are
        // singletons, so they are checked by identity.
        syncState = 1;
        controller.updateState();
        syncState = 2;
        controller.updateState();
        assertSame(PageState.HiddenState.INSTANCE, states.get(0));
        assertSame(PageState.IdleState.INSTANCE, states.get(1));
    }
}
