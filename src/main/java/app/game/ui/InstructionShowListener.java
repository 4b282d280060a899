/*
 * Animator listener that makes GameActivity's instruction view VISIBLE as soon as the animation
 * starts, so the view is shown for the whole animation rather than appearing at its end. The end,
 * cancel and repeat callbacks only check the animator for null. An unassigned instructionView
 * throws UninitializedPropertyAccessException at start.
 */
package app.game.ui;

import android.animation.Animator;
import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InstructionShowListener implements android.animation.Animator.AnimatorListener {
    public final GameActivity activity;

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        View view = this.activity.instructionView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instructionView");
            throw null;
        }
    }

    public InstructionShowListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
