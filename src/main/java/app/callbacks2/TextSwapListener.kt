/*
 * When the caption's fade-out ends, sets the caption to the chosen page's text and starts the
 * fade-in.
 */
package app.callbacks2

import android.animation.Animator
import android.animation.ObjectAnimator
import app.ui.binding2.ListScreenBinding

class TextSwapListener(val fragment: PagerFragment, val binding: ListScreenBinding,
                       val animatorIn: ObjectAnimator, val animatorOut: ObjectAnimator,
                       val index: Int): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // If the fragment is detached, nothing runs and the listener stays attached. An index
        // outside pages keeps the old text but still fades in.
        if (fragment.isAdded) {
            fragment.pages.getOrNull(index)?.let { binding.caption.text = it }
            animatorIn.start()
            animatorOut.removeListener(this)
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
