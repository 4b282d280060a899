/*
 * Exercises the game screens over static holders from AppBootstrap: one shared GameSession and its
 * engine, the level repository and the score storage. Before each test the choreographer is paused
 * and the sounds are awaited; after each test the session is paused and the looper drained, since
 * the session outlives the test. A level end is simulated by sending points and a track end
 * through an EngineEventRelay. Each screen opened is checked through the intent taken from the
 * application's shadow and then built from it.
 */
package com.ralvalor.android.apps.metronome.game;

import static app.metronome2.MetronomeAudioEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import app.game.ui.GameController.StartedState;
import app.game.ui.GameSession;
import app.game.ui.Level;
import app.metronome.EngineEventRelay;
import app.metronome.MetronomeEngine;
import com.ralvalor.android.sdk.dynamic_screen.internal.page_container_activity.PageContainerActivity;
import com.ralvalor.metronome.R;
import localserver.LocalServer;
import metronome.RequestState;
import metronome.Utils;
import navigation.AppBootstrap;

/** The game screens over the holders MetronomeApp sets at the start. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read from a static holder, so every test acts on the same session object and its engine.
     */
    private final GameSession game = AppBootstrap.gameEngine;
    private final MetronomeEngine engine = game.engine;
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @Before
    public void prepareTheSounds() {
        // With the choreographer paused, frames advance only when the looper clock moves, which
        // frames does in 16 ms steps.
        ShadowChoreographer.setPaused(true);
        await(() -> Utils.audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
    }

    @After
    public void unload() {
        // Pausing the shared session and idling the looper stop its work before the next test
        // starts.
        game.pause();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final String PLACEMENT_KEY = "page_container_activity.extra.placement_key";

    private Level level(int index) {
        return AppBootstrap.levelRepository.getLevels().get(index);
    }

    /**
     * Takes the next intent started on the application and fails if it targets another class. Each
     * call consumes one intent, so calls must follow the starts in order.
     */
    private Intent nextStarted(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // A shown screen holds the main queue behind its next frame, so the clock moves a frame at a time.
    private static void frames(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            assertTrue("timed out", System.currentTimeMillis() < end);
        } while (!condition.getAsBoolean());
    }

    /**
     * The fraction is scaled by the engine's action count; for example, 0.5 with 8 actions sends 4
     * points, which the result shows as 50%. One frame then lets the track end be handled.
     */
    private void endLevel(float points) {
        EngineEventRelay nativeSide = new EngineEventRelay(engine);
        nativeSide.gamePointsChanged(points * engine.getActionNumber());
        nativeSide.gameEndTrack(false);
        frames(() -> true);
    }

    @Test
    public void levelListShowsEachStatusAndAPremiumLevelOpensTheStore() {
        // A stored 0.8 for level 0 shows as 80% in row 0. It is also above the 75% bar, so row 1
        // is open while row 2, whose level has no score, is locked.
        AppBootstrap.scoreStorage.setHighScore(level(0), 0.8f);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LevelSelectionFragment fragment = new LevelSelectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.recyclerView;
        // The list is measured and laid out by hand at 1000 by 10000 px so that rows up to
        // position 10 get holders; without a layout, findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        assertEquals(20, list.getAdapter().getItemCount());

        LevelSelectionFragment.Adapter.ViewHolder first = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("1", first.indexTextView.getText().toString());
        assertEquals("100 BPM", first.bpmTextView.getText().toString());
        assertEquals("80%", first.highScoreTextView.getText().toString());
        assertEquals(View.GONE, first.disabledLayer.getVisibility());
        // A progress-locked row keeps its play button but shows a clickable overlay over it.
        LevelSelectionFragment.Adapter.ViewHolder progressLocked = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, progressLocked.disabledLayer.getVisibility());
        assertTrue(progressLocked.disabledLayer.isClickable());
        assertEquals(View.VISIBLE, progressLocked.playButton.getVisibility());
        // A premium row shows the premium icon, hides play and leaves its overlay not clickable,
        // so a click reaches the row itself.
        LevelSelectionFragment.Adapter.ViewHolder premium = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(10);
        assertEquals(View.VISIBLE, premium.premiumIcon.getVisibility());
        assertEquals(View.INVISIBLE, premium.playButton.getVisibility());
        assertFalse(premium.disabledLayer.isClickable());

        // The premium row opens the store container; the open row 1 selects level 1 and starts
        // GameActivity.
        premium.itemView.performClick();
        assertEquals("MET#game_level_locked#store", nextStarted(PageContainerActivity.class).getStringExtra(PLACEMENT_KEY));
        ((LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).itemView.performClick();
        assertSame(level(1), game.getLevel());
        nextStarted(GameActivity.class);
    }

    @Test
    public void aLevelPreviewsTakesPadTapsPausesRestartsAndQuits() {
        // A newly shown game starts in preview, with the yellow button gone and the pads not
        // clickable.
        game.selectLevel(level(0));
        GameActivity screen = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(View.GONE, screen.gameYellowButton.getVisibility());
        assertEquals(View.VISIBLE, screen.stopPreviewButton.getVisibility());
        assertFalse(screen.gameRedButton.isClickable());
        // After 1.5 simulated seconds, frames advance until the preview lights a pad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        frames(() -> screen.gameRedButton.isActivated() || screen.gameBlueButton.isActivated());

        // Stopping the preview puts the session in StartedState and makes the pads clickable. A
        // touch-down on red paints the first indicator red.
        screen.stopPreviewButton.performClick();
        assertTrue(game.getState().getValue() instanceof StartedState);
        assertEquals(View.VISIBLE, screen.startPreviewButton.getVisibility());
        assertTrue(screen.gameRedButton.isClickable());
        screen.gameRedButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ImageView firstStep = (ImageView) screen.indicatorViews.get(0);
        assertSame(screen.redIndicatorDrawable.getValue(), firstStep.getDrawable());
        // The indicator at index actionNumber - 1, the last action, is visible.
        assertEquals(View.VISIBLE, screen.indicatorViews.get(engine.getActionNumber() - 1).getVisibility());

        // Back shows the pause screen, restart returns to the preview, and quit finishes the
        // screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.pauseScreen.getVisibility());
        screen.findViewById(R.id.activity_game_pause_screen_restart_btn).performClick();
        assertEquals(View.GONE, screen.pauseScreen.getVisibility());
        assertEquals(View.VISIBLE, screen.stopPreviewButton.getVisibility());
        screen.findViewById(R.id.activity_game_pause_screen_quit_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theResultShowsTheScoreKeepsTheBestAndOpensTheNextLevelFrom75Percent() {
        game.selectLevel(level(0));
        // Stopping the preview starts the level before endLevel sends its score.
        Robolectric.buildActivity(GameActivity.class).setup().get().stopPreviewButton.performClick();
        endLevel(0.5f);
        // Waits until an /ev post holds the game report for level id-0 with score 0.5; backslashes
        // are stripped because the report is JSON nested in a string.
        frames(() -> server.requests("/ev").stream().anyMatch(r -> r.text().replace("\\", "").contains("game_report_v1\",\"activity_report_content\":\"{\"game_id\":\"0\",\"level_id\":\"id-0\",\"score\":0.5}")));
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, nextStarted(ResultActivity.class)).setup().get();
        assertEquals("50%", result.scoreValueTextView.getText().toString());
        // At 50%, below the 75% bar, the instruction shows and the next button is invisible.
        assertEquals(View.VISIBLE, result.nextInstruction.getVisibility());
        assertEquals(View.INVISIBLE, result.nextButton.getVisibility());
        // Retry keeps the same level and starts GameActivity again.
        result.findViewById(R.id.activity_result_retry_btn).performClick();
        assertSame(level(0), game.getLevel());
        nextStarted(GameActivity.class);

        game.stop();
        // A full score of 1.0 replaces the stored 0.5 as the best. Here the result is built
        // without an intent and reads the shared session's state.
        endLevel(1f);
        result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("100%", result.scoreValueTextView.getText().toString());
        assertEquals(1f, AppBootstrap.scoreStorage.getHighScore(level(0)), 0f);
        assertEquals(View.GONE, result.nextInstruction.getVisibility());
        // With 100%, next selects level 1 and starts GameActivity.
        result.nextButton.performClick();
        assertSame(level(1), game.getLevel());
        nextStarted(GameActivity.class);
    }

    @Test
    public void aPremiumNextLevelOpensTheStoreFromTheResult() {
        // Level index 9 precedes the premium level at index 10. A full score shows next, but next
        // opens the next-level-locked store and leaves the session on level 9.
        game.selectLevel(level(9));
        game.stop();
        endLevel(1f);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.nextButton.getVisibility());
        result.nextButton.performClick();
        assertEquals("MET#game_result_next_level_locked#store", nextStarted(PageContainerActivity.class).getStringExtra(PLACEMENT_KEY));
        assertSame(level(9), game.getLevel());
    }
}
