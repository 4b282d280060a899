/*
 * Click listener on the result screen that selects the presenter's currentLevel again in the game
 * controller and then calls next on its ResultActions. The level is selected first, so next runs
 * with it already chosen. currentLevel and actions must both be set on ResultPresenter, or
 * checkNotNull throws NullPointerException.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ResultActionClickListener implements View.OnClickListener {

    public final ResultActivity activity;

	public ResultActionClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ResultActivity resultActivity = this.activity;
        Intrinsics.checkNotNull(resultActivity, "this$0");
        ResultPresenter presenter = resultActivity.presenter;
        if (presenter != null) {
            Level currentLevel = presenter.currentLevel;
            Intrinsics.checkNotNull(currentLevel);
            presenter.gameModel.selectLevel(currentLevel);
            ResultActions actions = presenter.actions;
            Intrinsics.checkNotNull(actions);
            actions.next();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
	}
}
