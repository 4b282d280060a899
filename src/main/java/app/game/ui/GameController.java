/*
 * Callers choose a level, then start, schedule, pause, reset or stop the session, and pick colors.
 * They watch the state, the selected color and the color list through LiveData. LevelState
 * subclasses mark the session phase, and RunningState is the only one that stores fields: the
 * level and its progress.
 */
package app.game.ui;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Low level game session representation.
 **/
public interface GameController {

    enum PendulumColor { EMPTY, RED, BLUE, YELLOW }

    abstract class LevelState {
	}

    Level getLevel();
    
    LiveData<LevelState> getState();

    float getProgress();

    void select(PendulumColor color);
    
    LiveData<PendulumColor> getSelectedColor();
    
    LiveData<List<PendulumColor>> getColors();

    void selectLevel(Level level);
    
    void start();

    /**
     * Callers in this package pass 0 and 1000 as the delay.
     */
    void schedule(long delay);

    void pause();

    void reset();

    void stop();

    final class FinishedState extends LevelState {
        public FinishedState(Level level) {
        }
    }

    final class RunningState extends LevelState {
        public final Level level;
        public final float progress;

        public RunningState(Level level, float progress) {
            super();
            this.level = level;
            this.progress = progress;
        }
    }

    final class StartedState extends LevelState {
        public StartedState(Level level) {
        }
    }
    
    final class FailedState extends LevelState {
    }

    final class IdleState extends LevelState {
    }
}
