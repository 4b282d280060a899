/*
 * Animator listener that sets GameActivity's instruction view to GONE when the animation ends, so
 * it no longer takes layout space. Animator also calls onAnimationEnd after a cancel, so a
 * cancelled animation hides the view as well. The other three callbacks only check that the
 * animator is non-null. An unassigned instructionView throws UninitializedPropertyAccessException
 * at the end of the animation.
 */
package app.game.ui;

import android.animation.Animator;
import android.view.View;

import com.ralvalor.android.apps.metronome.game.GameActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InstructionHideListener implements android.animation.Animator.AnimatorListener {
    public final GameActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        View view = this.activity.instructionView;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instructionView");
            throw null;
        }
    }

    public InstructionHideListener(GameActivity activity) {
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
