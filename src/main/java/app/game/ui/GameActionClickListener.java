/*
 * Click listener that calls reset on the game controller held by GameActivity's presenter. The
 * presenter must be assigned before the first click, or UninitializedPropertyAccessException is
 * thrown. A null activity makes checkNotNull throw NullPointerException.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the game on click.
 **/
public final class GameActionClickListener implements View.OnClickListener {
    public final GameActivity activity;

    @Override
    public final void onClick(View view) {
        GameActivity gameActivity = this.activity;
        GameActivity.Companion companion = GameActivity.Companion;
        Intrinsics.checkNotNull(gameActivity, "this$0");
        GamePresenter gamePresenter = gameActivity.presenter;
        if (gamePresenter != null) {
            gamePresenter.game.reset();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    public GameActionClickListener(GameActivity activity) {
        this.activity = activity;
    }
}
