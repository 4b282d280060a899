/*
 * Maps each PendulumColor to three flags on the presenter's view, so at most one of setPlaying,
 * setTouchEnabled and setPaused receives true.
 */
package app.shared;

import androidx.lifecycle.Observer;

import app.game.ui.GameController.PendulumColor;
import app.game.ui.GamePresenter;

/**
 * Lights the pad of each note the preview plays: red through setPlaying, blue through
 * setTouchEnabled, yellow through setPaused; EMPTY turns them all off.
 */
public final class FeedbackObserver implements Observer<PendulumColor> {
    public final GamePresenter owner;

    public FeedbackObserver(GamePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(PendulumColor color) {
        // The == comparisons cannot throw: EMPTY or null sets all three flags to false.
        owner.view.setPlaying(color == PendulumColor.RED);
        owner.view.setTouchEnabled(color == PendulumColor.BLUE);
        owner.view.setPaused(color == PendulumColor.YELLOW);
    }
}
