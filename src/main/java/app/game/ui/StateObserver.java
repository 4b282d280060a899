/*
 * Maps each LevelState subtype to a fixed sequence of calls on the owning presenter's view.
 * RunningState also reports the level id and progress to the tracking listener. A state matching
 * none of the five checked types causes no calls.
 */
package app.game.ui;

import androidx.lifecycle.Observer;

import app.game.ui.GameController.FailedState;
import app.game.ui.GameController.FinishedState;
import app.game.ui.GameController.IdleState;
import app.game.ui.GameController.LevelState;
import app.game.ui.GameController.RunningState;
import app.game.ui.GameController.StartedState;

public final class StateObserver implements Observer<LevelState> {
    public final GamePresenter owner;

    public StateObserver(final GamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(final LevelState state) {
        if (state instanceof FinishedState) {
            owner.view.showPendulum();
        } else if (state instanceof IdleState) {
            owner.view.showLoading();
        } else if (state instanceof RunningState) {
            RunningState running = (RunningState) state;
            // The score is reported before the view switches to the player.
            owner.audio.onLevelAchieved(running.level.levelId, running.progress);
            owner.view.showPlayer();
        } else if (state instanceof StartedState) {
            // StartedState is the state stop() publishes; touch is disabled here and the
            // instructions are shown.
            owner.view.showResult();
            owner.view.disableTouch();
            owner.view.showScore();
            owner.view.hideLoading();
            owner.view.showInstructions();
        } else if (state instanceof FailedState) {
            // FailedState comes from schedule(); touch is enabled and the pendulum is hidden while
            // the relay accepts actions.
            owner.view.showResult();
            owner.view.enableTouch();
            owner.view.hidePendulum();
            owner.view.resetView();
        }
    }
}
