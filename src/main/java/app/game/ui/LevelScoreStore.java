package app.game.ui;

/**
 * Stores the high score of each level.
 **/
public interface LevelScoreStore {
    /** @return 0.0f when no high score found */
    float getHighScore(Level level);
    /**
     * Callers decide whether the score is higher; SharedPreferencesScoreStore overwrites
     * unconditionally.
     */
    void setHighScore(Level level, float highScore);
}
