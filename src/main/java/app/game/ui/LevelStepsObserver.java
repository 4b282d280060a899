/*
 * Forwards each new list of step colors to the owning presenter's current view.
 */
package app.game.ui;

import androidx.lifecycle.Observer;

import app.game.ui.GameController.PendulumColor;

import java.util.List;

public final class LevelStepsObserver implements Observer<List<PendulumColor>> {
    public final GamePresenter owner;

    public LevelStepsObserver(final GamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(final List<PendulumColor> steps) {
        // Reads the view at call time, so it must be set before the observed list changes.
        owner.view.showColors(steps);
    }
}
