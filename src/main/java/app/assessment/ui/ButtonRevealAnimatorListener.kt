/*
 * Makes the button in binding.analyticsProvider clickable once the reveal animation run by
 * animator ends or is cancelled, passing isFinalStep on to the click handler. Both paths detach
 * this listener from animator, so each registration reacts only once.
 */
package app.assessment.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import com.dorrino.b2b.utils.DebouncedOnClickListener
import com.dorrino.b2b.widgets.QuicksandButton

class ButtonRevealAnimatorListener(
    private val binding: AssessmentProgressBinding,
    private val animator: ObjectAnimator,
    private val isFinalStep: Boolean,
    private val fragment: AssessmentFragment
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        val nextButtonClickListener = NextButtonClickListener(fragment, isFinalStep)
        (binding.analyticsProvider as QuicksandButton).setOnClickListener(DebouncedOnClickListener.wrap(nextButtonClickListener))
        animator.removeListener(this)
    }

    override fun onAnimationStart(animation: Animator) {
        // do nothing by defafult
    }

    /**
     * A cancelled fade can leave the button partly transparent, so alpha is forced to 1 first. The
     * handler set here is NextButtonClickListener2, not the one used on a normal end.
     */
    override fun onAnimationCancel(animation: Animator) {
        (binding.analyticsProvider as QuicksandButton).alpha = 1f
        val nextButtonClickListener = NextButtonClickListener2(fragment, isFinalStep)
        (binding.analyticsProvider as QuicksandButton).setOnClickListener(DebouncedOnClickListener.wrap(nextButtonClickListener))
        animator.removeListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
        // do nothing by defafult
    }

}
