/*
 * Tests the onboarding screen end to end. Each test starts the home screen against a local server
 * and follows the intent the home screen starts into the page container. It then drives the
 * onboarding pages with clicks and text entry. The tests check the pager position, the events
 * posted to the server's "/ev" path, the stored answers and inputs, and the loader's visibility.
 * Before the class runs and after each test, newProcess clears the app graph and the onboarding
 * lazy, so every test meets a first start again.
 */
package app.sollevik.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ralvalor.android.apps.metronome.home.HomeActivity;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.metronome.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import answers.AnswerStore;
import app.dynamic.screen.AppGraph;
import input.store.InputStore;
import localserver.LocalServer;
import metronome.RequestState;
import metronome.Utils;
import onboarding2.OnBoardingFactory;
import onboarding2.OnBoardingRegistry;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The onboarding pages of the configuration, in the page container the start opens over the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreenTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Later calls to start() in this class reach this server to read or clear the requests it
        // received.
        LocalServer.start();
        newProcess();
    }

    // The sandbox keeps static state from test to test: the graph and the onboarding condition are
    // built once per process, so each test here starts (and leaves) them as a new process would.
    @After
    public void endProcess() throws Exception {
        newProcess();
    }

    /**
     * Clearing the graph and rewinding the Kotlin lazy, both its initializer and its _value
     * sentinel, makes the next access build both again through OnBoardingFactory. Kotlin's lazy
     * drops its initializer once it has a value, so the initializer must be put back as well.
     */
    private static void newProcess() throws Exception {
        AppGraph.graph = null;
        set("initializer", OnBoardingFactory.INSTANCE);
        set("_value", Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
    }

    /**
     * Reflects on the concrete class of the lazy object. A missing field throws, which fails the
     * test setup.
     */
    private static void set(String lazyField, Object value) throws Exception {
        Field field = OnBoardingRegistry.onBoardingLazy.getClass().getDeclaredField(lazyField);
        field.setAccessible(true);
        field.set(OnBoardingRegistry.onBoardingLazy, value);
    }

    private ActivityController<PageContainerActivity> controller;
    private PageContainerActivity onboarding;

    /**
     * Twenty rounds, each idling 100 ms of main-looper time and sleeping 10 ms of real time so
     * background work can finish. That comes to 2 s of looper time and about 200 ms of real time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Intent startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen decides on the onboarding once the sounds are prepared.
        for (long end = System.currentTimeMillis() + 5000; Utils.audioEngine.getExtractionStatus().getValue() != RequestState.SUCCESS; ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle();
        }
        settle();
        // Returns null when the home screen started nothing, which the first test relies on after
        // completion.
        return shadowOf(home).getNextStartedActivity();
    }

    private void openAtFirstStart() throws InterruptedException {
        Intent started = startHome();
        // Only the onboarding placement is expected at first start. A null intent here throws
        // instead of failing the assertion.
        assertEquals("MET#application_start#onboarding", started.getStringExtra("page_container_activity.extra.placement_key"));
        controller = Robolectric.buildActivity(PageContainerActivity.class, started).setup();
        onboarding = controller.get();
        settle();
    }

    private void click(int id) throws InterruptedException {
        onboarding.findViewById(id).performClick();
        settle();
        // Robolectric draws no frames, and a pager reaches the page it scrolls to as it draws.
        View screen = onboarding.getWindow().getDecorView();
        // Drawing the decor view into a bitmap the size of the window stands in for a frame.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void assertPosted(String event, String pageId) throws Exception {
        // Matches the event name, then any run of characters other than ']', then
        // "page_id":"<pageId>". For example: ds3_pgl_page_dismissed ...
        // "page_id":"page-onboarding-step-1". Backslashes are stripped and all request bodies are
        // joined, so escaped quotes and events split across requests still match.
        Pattern posted = Pattern.compile(event + "[^\\]]*\"page_id\":\"" + pageId + "\"");
        for (long end = System.currentTimeMillis() + 5000; !posted.matcher(LocalServer.start().requests("/ev").stream()
                .map(request -> request.text().replace("\\", "")).collect(Collectors.joining())).find(); ) {
            assertTrue(event + " " + pageId + " not posted", System.currentTimeMillis() < end);
            settle();
        }
    }

    private int step() {
        return ((ViewPager) onboarding.findViewById(R.id.ds_page_container_horizontal_multi_pages_view_view_pager)).getCurrentItem();
    }

    @Test
    public void theOnboardingMovesForwardAndBackReportsItsPagesAndOnceCompletedIsNotShownAgain() throws Exception {
        // Clearing before opening means that only this test's events can satisfy the checks that
        // follow.
        LocalServer.start().clear();
        openAtFirstStart();
        assertEquals(0, step());
        click(R.id.onboarding_next);
        assertEquals(1, step());
        click(R.id.onboarding_previous);
        assertEquals(0, step());
        click(R.id.onboarding_next);
        click(R.id.onboarding_finish);
        assertTrue(onboarding.isFinishing());
        assertPosted("ds3_pgl_page_dismissed", "page-onboarding-step-1");
        assertPosted("ds3_pgl_page_displayed", "page-onboarding-step-2");
        // The finished activity stops, and the pages still displayed report their end.
        LocalServer.start().clear();
        controller.pause().stop().destroy();
        assertPosted("ds3_pgl_page_dismissed", "page-onboarding-step-2");

        // After completion, the home screen no longer starts the onboarding.
        assertNull(startHome());
    }

    @Test
    public void surveyAnswersAndCheckedInputsAreStoredAndOnlyARegisteredLoginReachesItsSuccessPath() throws Exception {
        openAtFirstStart();
        // The graph's lazies hold the survey and input stores, cast here to the concrete types
        // under test.
        AnswerStore answers = (AnswerStore) AppGraph.graph.surveyStore.getValue();
        InputStore inputs = (InputStore) AppGraph.graph.eventTracker2.getValue();

        click(R.id.onboarding_answer_experienced);
        assertEquals(Collections.singletonList("experienced"), answers.getAnswers("experience"));
        assertTrue(onboarding.findViewById(R.id.onboarding_answer_experienced).isSelected());
        // Choosing another answer replaces the stored one and deselects the first, so the
        // experience question keeps a single answer.
        click(R.id.onboarding_answer_beginner);
        assertEquals(Collections.singletonList("beginner"), answers.getAnswers("experience"));
        assertFalse(onboarding.findViewById(R.id.onboarding_answer_experienced).isSelected());

        EditText name = onboarding.findViewById(R.id.onboarding_name);
        // One letter stores nothing and shows no error at first. Three letters are stored.
        // Twenty-five letters clear the stored text and show the upper bound. After that, one
        // letter does show the lower bound.
        name.setText("A");
        assertNull(inputs.getText("name"));
        assertNull(name.getError());
        name.setText("Ann");
        assertEquals("Ann", inputs.getText("name"));
        name.setText("Annabelle Maria Josephine");
        assertNull(inputs.getText("name"));
        assertEquals("At most 20 letters", name.getError().toString());
        name.setText("A");
        assertEquals("At least 2 letters", name.getError().toString());

        View loader = onboarding.findViewById(R.id.ds_page_container_horizontal_multi_pages_view_loader_container);
        ((EditText) onboarding.findViewById(R.id.onboarding_email)).setText("ann@example.org");
        ((EditText) onboarding.findViewById(R.id.onboarding_password)).setText("secret");
        // The e-mail is not registered yet, so the login stays in progress with the loader shown.
        click(R.id.onboarding_login);
        assertEquals(View.VISIBLE, loader.getVisibility());
        // SignInStandIn.signIn registers an unknown e-mail with its password, so linkAccount then
        // reports success for the same pair.
        AppGraph.graph.appConfig.signIn(onboarding, "ann@example.org", "secret", null);
        click(R.id.onboarding_login);
        assertEquals(View.GONE, loader.getVisibility());
    }
}
