/*
 * Time listener that, on every TimeAnimator frame, copies the game's current progress onto
 * GameActivity's pendulum view, so the pendulum is updated once per animator frame. totalTime and
 * deltaTime are ignored, because progress comes only from the game controller. Both presenter and
 * pendulumView must be assigned before the animator starts, or the first frame throws
 * UninitializedPropertyAccessException.
 */
package app.game.ui;

import android.animation.TimeAnimator;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import com.ralvalor.android.apps.metronome.game.PendulumView;
import kotlin.jvm.internal.Intrinsics;

public final class PendulumAnimationListener implements TimeAnimator.TimeListener {
    public final GameActivity activity;

    @Override
    public final void onTimeUpdate(TimeAnimator timeAnimator, long totalTime, long deltaTime) {
        GameActivity gameActivity = this.activity;
        GameActivity.Companion companion = GameActivity.Companion;
        Intrinsics.checkNotNull(gameActivity, "this$0");
        GamePresenter gamePresenter = gameActivity.presenter;
        if (gamePresenter != null) {
            float progress = gamePresenter.game.getProgress();
            PendulumView pendulumView = gameActivity.pendulumView;
            if (pendulumView != null) {
                pendulumView.setPendulumProgress(progress);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pendulum");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    public PendulumAnimationListener(GameActivity activity) {
        this.activity = activity;
    }
}
