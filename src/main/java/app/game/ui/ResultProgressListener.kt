/*
 * Pushes each animation frame's PROGRESS_PROPERTY value into the result screen's progress view.
 */
package app.game.ui

import android.animation.ValueAnimator
import com.ralvalor.android.apps.metronome.game.ResultActivity

class ResultProgressListener(private val activity: ResultActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The property must hold a Float, or the cast throws.
        val progression = valueAnimator?.getAnimatedValue("PROGRESS_PROPERTY") as Float
        activity.resultProgressView.setProgress(progression)
    }
}
