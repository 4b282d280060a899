package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;

public final class ResultActionClickListener implements View.OnClickListener {

    public final ResultActivity activity;

	public ResultActionClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ResultActivity resultActivity = this.activity;
        checks.NullChecks.checkNotNull(resultActivity, "this$0");
        ResultPresenter presenter = resultActivity.presenter;
        if (presenter != null) {
            Level currentLevel = presenter.currentLevel;
            checks.NullChecks.assertNotNull(currentLevel);
            // Selects the current level again before next(). ResultNextClickListener selects the
            // following level instead.
            presenter.gameModel.selectLevel(currentLevel);
            ResultActions actions = presenter.actions;
            checks.NullChecks.assertNotNull(actions);
            actions.next();
        } else {
            checks.NullChecks.throwUninitialized("presenter");
            throw null;
        }
	}
}
