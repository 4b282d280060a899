/*
 * Cross-fades a game screen on each animation frame: the instruction view fades in while the bpm
 * value and label fade out together.
 */
package app.game.ui

import android.animation.ValueAnimator
import com.ralvalor.android.apps.metronome.game.GameActivity

class InstructionFadeListener(private val activity: GameActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val progression = valueAnimator?.getAnimatedValue("INSTRUCTION_PROGRESSION") as Float
        // The alphas always sum to 1, so a progression of 0.3 gives the bpm views 0.7.
        val fadeOutView = 1 - progression

        activity.instructionView.alpha = progression
        activity.bpmValueTextView.alpha = fadeOutView
        activity.bpmLabelTextView.alpha = fadeOutView
    }
}
