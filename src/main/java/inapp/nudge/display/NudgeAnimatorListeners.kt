package inapp.nudge.display

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.session.DisplaySize

/**
 * Ends a nudge's growth to fullscreen: the enter-fullscreen control is hidden, the minimise control
 * shown, and the builder told that the nudge is now fullscreen.
 */
class FullscreenAnimatorListener(
    private val nudgeBuilder: NudgeBuilder,
    private val containerLayout: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val fullscreenController: ImageView,
    private val minimiseController: ImageView,
    private val transitionSet: AnimatorSet,
    private val mediaView: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        transitionSet.removeListener(this)
        fullscreenController.visibility = View.GONE
        minimiseController.visibility = View.VISIBLE
        containerLayout.requestLayout()
        mediaContainer.requestLayout()
        mediaView.requestLayout()
        nudgeBuilder.onDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)
    }
}

/**
 * Ends a nudge's shrink to its minimised size: the minimise control is hidden, the
 * enter-fullscreen control shown, and the builder told that the nudge is minimised.
 */
class MinimisedAnimatorListener(
    private val nudgeBuilder: NudgeBuilder,
    private val containerLayout: RelativeLayout,
    private val minimiseController: ImageView,
    private val fullscreenController: ImageView,
    private val transitionSet: AnimatorSet,
    private val mediaView: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        transitionSet.removeListener(this)
        minimiseController.visibility = View.GONE
        fullscreenController.visibility = View.VISIBLE
        containerLayout.requestLayout()
        mediaView.requestLayout()
        nudgeBuilder.onDisplaySizeChangeEnd(DisplaySize.MINIMISED)
    }
}

/** Log line written as a container resize step begins. */
class AnimationFractionLog(
    val builder: NudgeBuilder,
    val fraction: Float,
    val displaySize: DisplaySize,
) : () -> String {
    override fun invoke(): String =
        "${builder.logTag} updateContainerAnimatedDimension(): transitioning to displaySize: $displaySize fraction=$fraction"
}
