/*
 * Click listener that calls replay on the result presenter's ResultActions. Unlike the next and
 * action listeners, it selects no level first, so the game controller keeps its current selection.
 * It throws if the presenter or its actions are unset.
 */
package app.game.ui;

import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ResultReplayClickListener implements View.OnClickListener {

    public final ResultActivity activity;

    public ResultReplayClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ResultActivity resultActivity = this.activity;
        Intrinsics.checkNotNull(resultActivity, "this$0");
        ResultPresenter presenter = resultActivity.presenter;
        if (presenter != null) {
            ResultActions actions = presenter.actions;
            Intrinsics.checkNotNull(actions);
            actions.replay();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }
}
