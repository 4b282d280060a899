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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import analytics2.TrackingListener;
import app.audioloop.AudioConfig;
import app.billing2.ActivityTracker;
import app.game.ui.GameController.StartedState;
import app.game.ui.GameSession;
import app.game.ui.Level;
import app.game.ui.LevelRepositoryImpl;
import app.game.ui.SharedPreferencesScoreStore;
import app.metronome.EngineEventRelay;
import app.metronome.MetronomeEngine;
import app.metronome2.MetronomeAudioEngine;
import appevents.AppEventsStore;
import com.ralvalor.metronome.R;
import metronome.RequestState;
import metronome.Utils;
import navigation.AppBootstrap;
import score.ScoreLiveDataHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameScreensTest {

    private Application app;
    private MetronomeEngine engine;
    private GameSession game;
    private final List<String> placements = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void setTheHoldersAsTheAppDoes() {
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        AudioConfig config = new AudioConfig(app);
        engine = new MetronomeEngine(app, config.sampleRate, config.framesPerBuffer);
        MetronomeAudioEngine audioEngine = new MetronomeAudioEngine(engine);
        audioEngine.selectSound(0);
        audioEngine.extractSounds();
        await(() -> audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);
        Utils.audioEngine = audioEngine;
        AppBootstrap.audioEngine = audioEngine;
        AppBootstrap.foregroundActivityProvider = new ActivityTracker(app);
        AppBootstrap.pageContainerManager = (activity, placement, exit) -> placements.add(placement);
        AppEventsStore.appEventSender = (TrackingListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TrackingListener.class}, (proxy, method, args) -> events.add(method.getName() + " " + args[0] + " " + args[1]));
        game = AppBootstrap.gameEngine = new GameSession(engine);
        AppBootstrap.appEventsStore = AppEventsStore.instance;
        AppBootstrap.scoreStorage = new SharedPreferencesScoreStore(app);
        AppBootstrap.levelRepository = new LevelRepositoryImpl(AppBootstrap.scoreStorage, () -> new MutableLiveData<>(false));
        game.stateLiveData.observeForever(new ScoreLiveDataHolder(AppBootstrap.scoreStorage).observer);
    }

    @After
    public void unload() {
        game.pause();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Level level(int index) {
        return AppBootstrap.levelRepository.getLevels().get(index);
    }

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

    private void endLevel(float points) {
        EngineEventRelay nativeSide = new EngineEventRelay(engine);
        nativeSide.gamePointsChanged(points * engine.getActionNumber());
        nativeSide.gameEndTrack(false);
        frames(() -> true);
    }

    @Test
    public void levelListShowsEachStatusAndAPremiumLevelOpensTheStore() {
        AppBootstrap.scoreStorage.setHighScore(level(0), 0.8f);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LevelSelectionFragment fragment = new LevelSelectionFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        assertEquals(20, list.getAdapter().getItemCount());

        LevelSelectionFragment.Adapter.ViewHolder first = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("1", first.indexTextView.getText().toString());
        assertEquals("100 BPM", first.bpmTextView.getText().toString());
        assertEquals("80%", first.highScoreTextView.getText().toString());
        assertEquals(View.GONE, first.disabledLayer.getVisibility());
        LevelSelectionFragment.Adapter.ViewHolder progressLocked = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, progressLocked.disabledLayer.getVisibility());
        assertTrue(progressLocked.disabledLayer.isClickable());
        assertEquals(View.VISIBLE, progressLocked.playButton.getVisibility());
        LevelSelectionFragment.Adapter.ViewHolder premium = (LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(10);
        assertEquals(View.VISIBLE, premium.premiumIcon.getVisibility());
        assertEquals(View.INVISIBLE, premium.playButton.getVisibility());
        assertFalse(premium.disabledLayer.isClickable());

        premium.itemView.performClick();
        assertEquals(List.of("MET#game_level_locked#store"), placements);
        ((LevelSelectionFragment.Adapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).itemView.performClick();
        assertSame(level(1), game.getLevel());
        nextStarted(GameActivity.class);
    }

    @Test
    public void aLevelPreviewsTakesPadTapsPausesRestartsAndQuits() {
        game.selectLevel(level(0));
        GameActivity screen = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals(View.GONE, screen.gameYellowButton.getVisibility());
        assertEquals(View.VISIBLE, screen.stopPreviewButton.getVisibility());
        assertFalse(screen.gameRedButton.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        frames(() -> screen.gameRedButton.isActivated() || screen.gameBlueButton.isActivated());

        screen.stopPreviewButton.performClick();
        assertTrue(game.getState().getValue() instanceof StartedState);
        assertEquals(View.VISIBLE, screen.startPreviewButton.getVisibility());
        assertTrue(screen.gameRedButton.isClickable());
        screen.gameRedButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ImageView firstStep = (ImageView) screen.indicatorViews.get(0);
        assertSame(screen.redIndicatorDrawable.getValue(), firstStep.getDrawable());
        assertEquals(View.VISIBLE, screen.indicatorViews.get(engine.getActionNumber() - 1).getVisibility());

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
        Robolectric.buildActivity(GameActivity.class).setup().get().stopPreviewButton.performClick();
        endLevel(0.5f);
        assertEquals(List.of("onLevelAchieved id-0 0.5"), events);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, nextStarted(ResultActivity.class)).setup().get();
        assertEquals("50%", result.scoreValueTextView.getText().toString());
        assertEquals(View.VISIBLE, result.nextInstruction.getVisibility());
        assertEquals(View.INVISIBLE, result.nextButton.getVisibility());
        result.findViewById(R.id.activity_result_retry_btn).performClick();
        assertSame(level(0), game.getLevel());
        nextStarted(GameActivity.class);

        game.stop();
        endLevel(1f);
        result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("100%", result.scoreValueTextView.getText().toString());
        assertEquals(1f, AppBootstrap.scoreStorage.getHighScore(level(0)), 0f);
        assertEquals(View.GONE, result.nextInstruction.getVisibility());
        result.nextButton.performClick();
        assertSame(level(1), game.getLevel());
        nextStarted(GameActivity.class);
    }

    @Test
    public void aPremiumNextLevelOpensTheStoreFromTheResult() {
        game.selectLevel(level(9));
        game.stop();
        endLevel(1f);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.nextButton.getVisibility());
        result.nextButton.performClick();
        assertEquals(List.of("MET#game_result_next_level_locked#store"), placements);
        assertSame(level(9), game.getLevel());
    }
}
