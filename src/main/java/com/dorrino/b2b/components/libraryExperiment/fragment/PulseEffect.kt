package com.dorrino.b2b.components.libraryExperiment.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/** Draws attention to a view: it grows to a scale and fades while returning, once. */
class PulseEffect {
    /** Starts a pulse of [view] lasting [durationMillis], growing to [scale]; returns the animator. */
    fun showPulseEffect(view: View, durationMillis: Long, scale: Float): Animator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f, 1f),
        )
        animator.duration = durationMillis
        animator.start()
        return animator
    }
}
