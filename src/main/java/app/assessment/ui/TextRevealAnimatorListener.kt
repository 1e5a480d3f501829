/*
 * Runs when textAnimator or hintAnimator ends: clears the fragment's loading state, fills the step
 * text, then fades the two text views back in over 300 ms. The listener is shared by both
 * animators and removes itself from both, so after one completed run a later end on the other
 * animator no longer reaches it.
 */
package app.assessment.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

class TextRevealAnimatorListener(
    private val fragment: AssessmentFragment,
    private val showText: Boolean,
    private val binding: AssessmentProgressBinding,
    private val textAnimator: ObjectAnimator,
    private val hintAnimator: ObjectAnimator
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // getString and the view updates need an attached fragment; when it is detached or being
        // removed, nothing runs and the listener stays registered on both animators.
        if (fragment.isAdded && !fragment.isRemoving) {
            fragment.setLoading(false)

            // showText true sets fixed resource strings on the text view and button and hides the
            // hint view; false leaves the step content to the fragment.
            if (showText) {
                // string resource ids
                (binding.remoteConfigProvider as QuicksandTextView).text = fragment.getString(2132017979)
                (binding.analyticsProvider as QuicksandButton).text = fragment.getString(2132019574)
                Extensions.gone(binding.sessionProvider as QuicksandTextView)
            } else {
                fragment.showTextSteps()
            }

            // Both views restart from alpha 0, so text changed above appears through a fade rather
            // than all at once.
            val textRevealAnimator = ObjectAnimator.ofFloat(binding.remoteConfigProvider as QuicksandTextView, "alpha", 0f, 1f).apply { duration = 300 }
            val hintRevealAnimator = ObjectAnimator.ofFloat(binding.sessionProvider as QuicksandTextView, "alpha", 0f, 1f).apply { duration = 300 }
            textRevealAnimator.start()
            hintRevealAnimator.start()
            textAnimator.removeListener(this)
            hintAnimator.removeListener(this)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        // do nothing by defafult
    }

    override fun onAnimationCancel(animation: Animator) {
        // do nothing by defafult
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing by defafult
    }
}
