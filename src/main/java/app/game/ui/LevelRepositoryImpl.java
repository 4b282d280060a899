/*
 * Serves a fixed list of twenty levels and derives each level's status from an unlock preference
 * and the stored high score of the level before it. Levels 0–11 use two pads and levels 12–19 use
 * three, with tempos of 100 or 110. Lookups go by index position, so each level's index must equal
 * its place in the list.
 */
package app.game.ui;

import app.settings.UserPreferences;

import java.util.Arrays;
import java.util.List;

public final class LevelRepositoryImpl implements LevelRepository {
    public final UserPreferences preferences;
    public final LevelScoreStore progressStore;
    public final List<Level> levels;

    public LevelRepositoryImpl(final LevelScoreStore progressStore, final UserPreferences preferences) {
        this.progressStore = progressStore;
        this.preferences = preferences;
        // Arrays.asList gives a fixed-size list, and getLevels returns this same instance.
        this.levels = Arrays.asList(
                new Level("id-0", 0, 2, 100),
                new Level("id-1", 1, 2, 100),
                new Level("id-2", 2, 2, 100),
                new Level("id-3", 3, 2, 100),
                new Level("id-4", 4, 2, 100),
                new Level("id-5", 5, 2, 110),
                new Level("id-6", 6, 2, 110),
                new Level("id-7", 7, 2, 110),
                new Level("id-8", 8, 2, 110),
                new Level("id-9", 9, 2, 110),
                new Level("id-10", 10, 2, 100),
                new Level("id-11", 11, 2, 100),
                new Level("id-12", 12, 3, 100),
                new Level("id-13", 13, 3, 100),
                new Level("id-14", 14, 3, 100),
                new Level("id-15", 15, 3, 100),
                new Level("id-16", 16, 3, 100),
                new Level("id-17", 17, 3, 110),
                new Level("id-18", 18, 3, 110),
                new Level("id-19", 19, 3, 110)
        );
    }

    @Override
    public Level getNextLevel(final Level previous) {
        // Returns null after the last level; for example, index 19 gives next 20, which is not
        // below the size of 20.
        final int next = previous.index + 1;
        return next < levels.size() ? levels.get(next) : null;
    }

    @Override
    public int getLevelStatus(final Level level) {
        // The cast unboxes the preference's current value, so a null value throws
        // NullPointerException.
        final boolean unlocked = (Boolean) preferences.unlockedState().getValue();

        // Status codes: 3 when the level needs the unlock, 2 when the previous
        // level's high score is below 0.75, 1 otherwise.
        if (level.index >= 10 && !unlocked) {
            // Levels at index 10 and above return this code while the unlock preference is false,
            // before any score is checked.
            return 3;
        }

        // Index 0 has no previous level and so always returns 1. For example, level 5 returns 1
        // when level 4's high score is 0.8 and 2 when it is 0.5.
        final Level previous = level.index - 1 >= 0 ? levels.get(level.index - 1) : null;
        return previous == null || progressStore.getHighScore(previous) >= 0.75f ?
                1 : 2;
    }

    @Override
    public List<Level> getLevels() {
        return levels;
    }

}
