package app.game.ui;

import android.animation.Animator;
import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;

/**
 * When the score animation ends, scales the score value and label back to 1.0. Cancel, repeat and
 * start only check their argument.
 */
public final class ScoreAnimationListener implements android.animation.Animator.AnimatorListener {
    public final ResultActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        checks.NullChecks.checkParameter(animator, "animator");
        View valueView = this.activity.scoreValueTextView;
        if (valueView == null) {
            checks.NullChecks.throwUninitialized("scoreValueTextView");
            throw null;
        }
        // The value view starts animating before the label view is checked, so a missing label
        // throws after the value view has already started.
        valueView.animate().scaleX(1.0f).scaleY(1.0f).start();
        View labelView = this.activity.scoreLabelTextView;
        if (labelView == null) {
            checks.NullChecks.throwUninitialized("scoreLabelTextView");
            throw null;
        }
        labelView.animate().scaleX(1.0f).scaleY(1.0f).start();
    }

    public ScoreAnimationListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        checks.NullChecks.checkParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        checks.NullChecks.checkParameter(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        checks.NullChecks.checkParameter(animator, "animator");
    }
}
