/*
 * When the progress animation ends, marks the fragment's animation as finished and, on the last
 * item, tells the presenter once that the screens are done.
 */
package app.ui.listeners2

import android.animation.Animator
import android.animation.ObjectAnimator
import com.dorrino.b2b.components.bririRia.fragments.N9BScreenFragment

class ProgressAnimatorListener(private val fragment: N9BScreenFragment, private val animator: ObjectAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) { }
    override fun onAnimationCancel(p0: Animator) { }
    override fun onAnimationRepeat(p0: Animator) { }
    override fun onAnimationEnd(p0: Animator) {
        fragment.animationEnded = true
        // Removing all listeners detaches this one, so it will not fire again for this animator.
        animator.removeAllListeners()
        // For example, with 5 items the check passes at index 4, and isCompletionNotified limits
        // it to one call.
        if (fragment.currentIndex == fragment.items.size - 1 && !fragment.isCompletionNotified) {
            fragment.isCompletionNotified = true
            fragment.presenter?.onScreensCompleted()
        }
    }
}
