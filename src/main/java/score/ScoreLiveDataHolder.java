/*
 * Builds an observer that, for each RunningState it receives, stores the progress as the level's
 * best score when it is strictly higher; other states and null are ignored. The observer is only
 * built here, and subscribing it to the game's states is left to the caller.
 */
package score;

import androidx.lifecycle.Observer;

import app.game.ui.GameController.LevelState;
import app.game.ui.GameController.RunningState;
import app.game.ui.LevelScoreStore;

/**
 * Keeps the best score of each level: observer receives the game's states and saves the score of a
 * finished level when it beats the stored one.
 */
public final class ScoreLiveDataHolder {
    public final LevelScoreStore scoreStore;
    public final Observer<LevelState> observer;

    public ScoreLiveDataHolder(LevelScoreStore scoreStore) {
        this.scoreStore = scoreStore;
        this.observer = state -> {
            if (state instanceof RunningState) {
                RunningState finished = (RunningState) state;
                // The comparison is strict: with 40 stored, progress 55 saves 55, while progress
                // 40 writes nothing.
                if (finished.progress > scoreStore.getHighScore(finished.level)) {
                    scoreStore.setHighScore(finished.level, finished.progress);
                }
            }
        };
    }
}
