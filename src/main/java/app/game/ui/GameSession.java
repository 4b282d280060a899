/*
 * Implements the game controller on top of a MetronomeEngine by turning each call into a native
 * engine call and publishing the outcome through LiveData for the step row, the level state and
 * the last chosen color. A GameEventRelay registered in the constructor feeds engine callbacks
 * back into this object's fields. A Handler runs the delayed stopper runnables. Every native call
 * is preceded by the engine's checkGameEnabled.
 */
package app.game.ui;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.metronome.MetronomeEngine;
import app.metronome.SoundAssets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GameSession implements GameController {
    public final MetronomeEngine engine;
    public MutableLiveData<LevelState> stateLiveData;
    public final MutableLiveData<List<PendulumColor>> stepsLiveData;
    public final MutableLiveData<PendulumColor> lastMove;

    /**
     * Colors chosen since the last stop(); while it is empty, the next select() starts the native
     * game first.
     */
    public final List<PendulumColor> moves;
    public final DeferredAction metronomeStopper;
    public final PreviewRunnable previewStopper;
    public final Handler handler;
    public Level loadedLevel;

    /**
     * Latest points value written by the relay; stop() resets it to 0.
     */
    public float pendulumProgress;


    @Override
    public LiveData<List<PendulumColor>> getColors() {
        return stepsLiveData;
    }

    @Override
    public LiveData<LevelState> getState() {
        return stateLiveData;
    }

    @Override
    public LiveData<PendulumColor> getSelectedColor() {
        return lastMove;
    }

    @Override
    public Level getLevel() {
        return loadedLevel;
    }

    public GameSession(MetronomeEngine engine) {
        this.engine = engine;
        stateLiveData = new MutableLiveData<>();
        stepsLiveData = new MutableLiveData<>();
        moves = new ArrayList<>();
        lastMove = new MutableLiveData<>();
        metronomeStopper = new DeferredAction(this, 0);
        previewStopper = new PreviewRunnable(this, 0);
        // The no-argument Handler binds to the looper of the constructing thread, so the session
        // must be built on a thread that has one.
        handler = new Handler();

        // Seeds the steps with an empty list so observers receive a value before any level is
        // loaded.
        stepsLiveData.setValue(Collections.emptyList());
        final GameEventRelay listener = new GameEventRelay(this);
        // Registers the relay so the engine's track-end, MIDI and points callbacks reach this
        // session.
        if (!engine.gameListeners.contains(listener)) {
            engine.gameListeners.add(listener);
        }
    }

    @Override
    public final float getProgress() {
        engine.checkGameEnabled();
        return engine.nativeGetPendulumProgress(engine.nativeHandle);
    }

    @Override
    public void schedule(long delayInMillis) {
        // Clears pending callbacks and shows an all-empty row. It then enters FailedState, which
        // lets the relay accept MIDI actions, and posts the preview stopper after the given delay.
        cancelPendingCallbacks();
        stepsLiveData.setValue(generateAllEmpty());
        lastMove.setValue(PendulumColor.EMPTY);
        stateLiveData.setValue(new FailedState());
        handler.postDelayed(previewStopper, delayInMillis);
    }

    @Override
    public void start() {
        engine.checkGameEnabled();
        engine.nativeStartGameMetronome(engine.nativeHandle);
    }

    @Override
    public void selectLevel(Level level) {
        // Stored before loading so that later states can carry the level.
        loadedLevel = level;
        stateLiveData.setValue(new IdleState());
        engine.checkGameEnabled();
        // level.index must be a valid position in SoundAssets.LESSON_LEVELS; otherwise this throws
        // ArrayIndexOutOfBoundsException.
        final String levelFile = SoundAssets.LESSON_LEVELS[level.index];
        // The level file is resolved under the app's private files directory.
        final String levelPath = engine.context.getFilesDir().getAbsolutePath() + "/" + levelFile;
        engine.nativeLoadGameLevel(engine.nativeHandle, levelPath);
    }

    @Override
    public void select(PendulumColor color) {
        // The first move of a run starts the native game before the action is sent.
        if (moves.isEmpty()) {
            engine.checkGameEnabled();
            engine.nativeStartGame(engine.nativeHandle);
        }

        final int actionId;
        switch (color) {
            case RED:
                actionId = 0;
                break;
            case BLUE:
                actionId = 1;
                break;
            case YELLOW:
                actionId = 2;
                break;
            default:
                throw new IllegalStateException("This value shouldn't be converted " + color.name());
        }

        engine.checkGameEnabled();
        engine.nativeUserAction(engine.nativeHandle, actionId);
        moves.add(color);

        // Builds a fresh list of actionNumber slots, with recorded moves first and EMPTY in the
        // rest. For example, 4 actions after RED and BLUE gives [RED, BLUE, EMPTY, EMPTY]. Moves
        // past actionNumber are not shown.
        final int actionNumber = engine.getActionNumber();
        final ArrayList<PendulumColor> copy = new ArrayList<>();
        for (int i = 0; i < actionNumber; ++i) {
            copy.add(i < moves.size() ? moves.get(i) : PendulumColor.EMPTY);
        }

        stepsLiveData.setValue(copy);
    }

    @Override
    public void stop() {
        // Returns to StartedState with no moves, zero progress and an all-empty row, then stops
        // the native preview.
        cancelPendingCallbacks();
        pendulumProgress = 0f;
        lastMove.setValue(PendulumColor.EMPTY);
        moves.clear();
        stepsLiveData.setValue(generateAllEmpty());
        stateLiveData.setValue(new StartedState(loadedLevel));
        engine.checkGameEnabled();
        engine.nativeStopPreview(engine.nativeHandle);
    }

    @Override
    public void reset() {
        // Enters FinishedState and resets the native game; moves and progress are left untouched.
        cancelPendingCallbacks();
        stateLiveData.setValue(new FinishedState(loadedLevel));
        engine.checkGameEnabled();
        engine.nativeResetGame(engine.nativeHandle);
    }

    @Override
    public void pause() {
        // Unloads the native level, returns to IdleState and clears the last chosen color.
        cancelPendingCallbacks();
        engine.checkGameEnabled();
        engine.nativeUnloadGameLevel(engine.nativeHandle);
        stateLiveData.setValue(new IdleState());
        lastMove.setValue(PendulumColor.EMPTY);
    }

    /**
     * Removes both delayed runnables so that a stale stopper cannot fire after a state change;
     * each state-changing method calls this first.
     */
    public void cancelPendingCallbacks() {
        handler.removeCallbacks(metronomeStopper);
        handler.removeCallbacks(previewStopper);
    }

    private List<PendulumColor> generateAllEmpty() {
        // Sized by the engine's current action number, so the row length follows the loaded level.
        final int actionNumber = engine.getActionNumber();
        final List<PendulumColor> colors = new ArrayList<>(actionNumber);
        for (int i = 0; i < actionNumber; ++i) {
            colors.add(PendulumColor.EMPTY);
        }
        return colors;
    }
}
