/*
 * When an animation ends, scales the result screen's score value view and score label back to 1 on
 * both axes with ViewPropertyAnimator. Animator also calls onAnimationEnd after a cancel, so a
 * cancelled animation still restores the scale. Start, cancel and repeat only check the animator
 * for null. The value view is checked and animated before the label, so if scoreLabelTextView is
 * unassigned, the value has already started scaling when the exception is thrown.
 */
package app.game.ui;

import android.animation.Animator;
import android.view.View;

import com.ralvalor.android.apps.metronome.game.ResultActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ScoreAnimationListener implements android.animation.Animator.AnimatorListener {
    public final ResultActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        View valueView = this.activity.scoreValueTextView;
        if (valueView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreValueTextView");
            throw null;
        }
        valueView.animate().scaleX(1.0f).scaleY(1.0f).start();
        View labelView = this.activity.scoreLabelTextView;
        if (labelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scoreLabelTextView");
            throw null;
        }
        labelView.animate().scaleX(1.0f).scaleY(1.0f).start();
    }

    public ScoreAnimationListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
