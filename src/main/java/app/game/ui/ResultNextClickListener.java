/*
 * Gets the level after currentLevel from the level repository and checks its status. Status 3
 * calls finishAll. Any other status selects that level on the game controller before calling next.
 * currentLevel, the next level and actions must all be non-null. A null from getNextLevel throws
 * NullPointerException instead of finishing.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Selects the level after the current one and continues with it.
 * If that level has status 3, finishes instead.
 */
public final class ResultNextClickListener implements View.OnClickListener {

	public final ResultActivity activity;

	public ResultNextClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ResultActivity resultActivity = this.activity;
		Intrinsics.checkNotNull(resultActivity, "this$0");
		ResultPresenter presenter = resultActivity.presenter;
        
        if (presenter != null) {
            Level currentLevel = presenter.currentLevel;
            Intrinsics.checkNotNull(currentLevel);
            Level nextLevel = presenter.levelRepository.getNextLevel(currentLevel);
            Intrinsics.checkNotNull(nextLevel);
            if (presenter.levelRepository.getLevelStatus(nextLevel) == 3) {
                ResultActions actions = presenter.actions;
                Intrinsics.checkNotNull(actions);
                actions.finishAll();
            } else {
                GameController gameController = presenter.gameModel;
                // Selecting before next means whatever next triggers works with nextLevel, not the
                // level just played.
                gameController.selectLevel(nextLevel);
                ResultActions actions = presenter.actions;
                Intrinsics.checkNotNull(actions);
                actions.next();
            }
 
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
	}
}
