/*
 * Contract for listing levels, finding the level after a given one and giving a level's status
 * code.
 */
package app.game.ui;

import java.util.List;

public interface LevelRepository {
    Level getNextLevel(final Level previous);
    int getLevelStatus(final Level level);
    List<Level> getLevels();
}
