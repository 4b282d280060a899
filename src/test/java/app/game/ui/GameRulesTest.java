/*
 * Checks game level rules. LevelRepositoryImpl gives each level a status from the best scores in a
 * SharedPreferences score store and from a subscription LiveData. A GameSession runs on the real
 * metronome engine and is scored as the player selects colors. A ScoreLiveDataHolder observing the
 * session writes the best score, which decides whether the next level opens. Waits reuse the
 * looper-polling await from MetronomeAudioEngineTest.
 */
package app.game.ui;

import static app.metronome2.MetronomeAudioEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.audioloop.AudioConfig;
import app.game.ui.GameController.LevelState;
import app.game.ui.GameController.PendulumColor;
import app.game.ui.GameController.RunningState;
import app.game.ui.GameController.StartedState;
import app.metronome.MetronomeEngine;
import app.metronome2.MetronomeAudioEngine;
import metronome.RequestState;
import score.ScoreLiveDataHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameRulesTest {

    private Application app;
    private SharedPreferencesScoreStore scores;
    private MutableLiveData<Boolean> subscribed;
    private LevelRepositoryImpl levels;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        scores = new SharedPreferencesScoreStore(app);
        // The repository's supplier hands back this same LiveData, so setting it to true later
        // changes statuses without building a new repository.
        subscribed = new MutableLiveData<>(false);
        levels = new LevelRepositoryImpl(scores, () -> subscribed);
    }

    /**
     * Zero-based index into the repository's list, so level(3) is the fourth level.
     */
    private Level level(int index) {
        return levels.getLevels().get(index);
    }

    @Test
    public void levelsOpenWithTheBestScoreOfThePreviousLevelAndFromTheEleventhWithPremium() {
        assertEquals(1, levels.getLevelStatus(level(0)));
        // Level 4's status depends on level 3's best score: 0.74 gives 2 and 0.75 gives 1.
        scores.setHighScore(level(3), 0.74f);
        assertEquals(2, levels.getLevelStatus(level(4)));
        scores.setHighScore(level(3), 0.75f);
        assertEquals(1, levels.getLevelStatus(level(4)));

        // Even a perfect 1.0 on level 9 leaves levels 10 and 19 at status 3 while subscribed is
        // false. Once it is true, level 10 gives 1, and level 11, with no score on level 10, gives
        // 2.
        scores.setHighScore(level(9), 1f);
        assertEquals(3, levels.getLevelStatus(level(10)));
        assertEquals(3, levels.getLevelStatus(level(19)));
        subscribed.setValue(true);
        assertEquals(1, levels.getLevelStatus(level(10)));
        assertEquals(2, levels.getLevelStatus(level(11)));
        assertEquals(null, levels.getNextLevel(level(19)));
    }

    @Test
    public void playingOnTimeScoresAboveOffTimeAndTheBestScoreUnlocksTheNextLevel() throws InterruptedException {
        AudioConfig config = new AudioConfig(app);
        MetronomeEngine engine = new MetronomeEngine(app, config.sampleRate, config.framesPerBuffer);
        MetronomeAudioEngine audioEngine = new MetronomeAudioEngine(engine);
        audioEngine.selectSound(0);
        audioEngine.extractSounds();
        await(() -> audioEngine.getExtractionStatus().getValue() == RequestState.SUCCESS);

        GameSession session = new GameSession(engine);
        session.stateLiveData.observeForever(new ScoreLiveDataHolder(scores).observer);
        List<LevelState> states = new ArrayList<>();
        session.getState().observeForever(states::add);
        List<Long> times = new ArrayList<>();
        List<PendulumColor> notes = new ArrayList<>();
        // Records the demonstration: each non-EMPTY color the session selects, with its wall-clock
        // time, so it can be played back with the same spacing.
        session.getSelectedColor().observeForever(color -> {
            if (color != PendulumColor.EMPTY) {
                times.add(System.currentTimeMillis());
                notes.add(color);
            }
        });

        Level level = level(6);
        assertEquals(2, levels.getLevelStatus(level(7)));
        session.selectLevel(level);
        session.schedule(0);
        // schedule(0) plays the demonstration, and both the recorded colors and the engine's
        // action count must reach 8 before the player's turn.
        await(() -> session.getState().getValue() instanceof StartedState);
        assertEquals(8, notes.size());
        assertEquals(8, engine.getActionNumber());

        session.start();
        long start = System.currentTimeMillis();
        for (int i = 0; i < notes.size(); i++) {
            // Sleeps until start plus the note's offset from the first recorded note. For example,
            // a note recorded 480 ms after the first is selected 480 ms after start. Math.max
            // keeps the sleep from going negative, which Thread.sleep rejects.
            Thread.sleep(Math.max(0, start + times.get(i) - times.get(0) - System.currentTimeMillis()));
            session.select(notes.get(i));
        }
        await(() -> session.getState().getValue() instanceof RunningState);
        float onTime = ((RunningState) session.getState().getValue()).progress;

        session.stop();
        // Replays the same colors at a fixed 120 ms spacing, off the recorded timing, to get a low
        // progress.
        for (PendulumColor note : notes) {
            Thread.sleep(120);
            session.select(note);
        }
        await(() -> session.getState().getValue() instanceof RunningState);
        float offTime = ((RunningState) session.getState().getValue()).progress;

        assertTrue(onTime + " vs " + offTime, onTime > 0.9f && offTime < 0.5f);
        // The stored best stays exactly onTime after the lower off-time run, and it moves level 7
        // from status 2 to 1.
        assertEquals(onTime, scores.getHighScore(level), 0f);
        assertEquals(1, levels.getLevelStatus(level(7)));
        assertFalse(session.getColors().getValue().contains(PendulumColor.EMPTY));

        session.pause();
        // Pausing must bring the session back to IdleState and leave the engine with no actions.
        await(() -> states.get(states.size() - 1) instanceof GameController.IdleState);
        assertEquals(0, engine.getActionNumber());
    }
}
