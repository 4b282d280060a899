/*
 * Selects YELLOW in GameActivity's game on touch down while buttonsEnabled is true. Action 0 is
 * MotionEvent.ACTION_DOWN, so later events of the same gesture are ignored. Returning false leaves
 * the touch unconsumed for the view's own handling. With buttons enabled, an unassigned presenter
 * throws UninitializedPropertyAccessException.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import kotlin.jvm.internal.Intrinsics;

public final class YellowTouchListener implements View.OnTouchListener {
    public final GameActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GameActivity gameActivity = this.activity;
        GameActivity.Companion companion = GameActivity.Companion;
        Intrinsics.checkNotNull(gameActivity, "this$0");
        if (gameActivity.buttonsEnabled && motionEvent.getAction() == 0) {
            GamePresenter gamePresenter = gameActivity.presenter;
            if (gamePresenter != null) {
                gamePresenter.game.select(GameController.PendulumColor.YELLOW);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
        return false;
    }

    public YellowTouchListener(GameActivity activity) {
        this.activity = activity;
    }
}
