/*
 * Renders each animation frame's value as an amount in 元.
 */
package com.app.main.cleanup

import android.animation.ValueAnimator
import android.widget.TextView

class AmountAnimatorListener(
    private val view: TextView,
    private val target: Int,
    private val targetText: String
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.text = "${animation.animatedValue}元"
        // Only an Int animated value equal to target matches; that frame then shows targetText
        // instead.
        if (animation.animatedValue == target) {
            view.text = "${targetText}元"
        }
    }
}
