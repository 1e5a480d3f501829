/*
 * Forwards each animation frame to the builder's animateMediaSize for one media view, choosing the
 * argument order from the display size.
 */
package inapp.nudge.display

import android.animation.ValueAnimator
import android.view.View
import app.session.DisplaySize
import core.model.DeviceDimensions

/**
 * The display size is fixed at construction, so one listener instance serves a single direction.
 */
internal class MediaResizeListener(
    private val displaySize: DisplaySize,
    private val nudgeBuilder: NudgeBuilder,
    private val mediaView: View,
    private val minimisedDimension: DeviceDimensions,
    private val fullScreenDimensions: DeviceDimensions,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // MINIMISED passes the minimised then the fullscreen dimensions, FULLSCREEN passes them in
        // reverse, and any other display size makes the frame a no-op.
        when (displaySize) {
            DisplaySize.MINIMISED -> nudgeBuilder.animateMediaSize(
                mediaView,
                minimisedDimension, fullScreenDimensions, animation.animatedFraction
            )

            DisplaySize.FULLSCREEN -> nudgeBuilder.animateMediaSize(
                mediaView,
                fullScreenDimensions, minimisedDimension, animation.animatedFraction
            )

            else -> {}
        }
    }

}
