package com.dorrino.b2b.utils

import android.view.ViewPropertyAnimator

/** Helpers for view animations. */
class AnimUtils {

    /** [animator] with [action] run once it has ended; returns the same animator for chaining. */
    fun onEnd(animator: ViewPropertyAnimator, action: () -> Unit): ViewPropertyAnimator =
        animator.withEndAction { action() }
}
