/*
 * Resizes a nudge's media container, that container's parent and the primary container on every
 * frame of a ValueAnimator. It interpolates linearly between a minimised size and a fullscreen
 * size using the animation's fraction. All three views take the interpolated width. The parent and
 * primary container take the interpolated height only for FULLSCREEN and otherwise wrap their
 * content.
 */
package inapp.nudge.display

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.session.DisplaySize
import core.model.DeviceDimensions

internal class ContainerResizeListener(
    private val nudgeBuilder: NudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val minimisedDimension: DeviceDimensions,
    private val fullScreenDimension: DeviceDimensions,
    private val displaySize: DisplaySize,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.getAnimatedFraction()
        val sdkInstance = nudgeBuilder.renderContext.sdkInstance

        sdkInstance.logger.log {
            AnimationFractionLog(nudgeBuilder, animatedValue, displaySize).invoke()
        }

        // Linear interpolation, truncated by toInt: with a minimised width of 300, a fullscreen
        // width of 1000 and a fraction of 0.5, the result is 300 + 700 * 0.5 = 650; fraction 0
        // gives the minimised size and fraction 1 the fullscreen size.
        val targetWidth =
            (minimisedDimension.width + (fullScreenDimension.width - minimisedDimension.width) * animatedValue).toInt()
        val targetHeight =
            (minimisedDimension.height + (fullScreenDimension.height - minimisedDimension.height)
                    * animatedValue).toInt()

        sdkInstance.logger.log {
            ContainerSizeMessage(nudgeBuilder, targetWidth, targetHeight).invoke()
        }

        // The existing LayoutParams objects are changed in place rather than replaced.
        val layoutParams = mediaContainer.layoutParams
        layoutParams.width = targetWidth
        layoutParams.height = targetHeight

        (mediaContainer.parent as View).layoutParams.let {
            // The cast throws if the media container has no parent or its parent is not a View.
            it.width = targetWidth
            it.height = if (displaySize == DisplaySize.FULLSCREEN) {
                targetHeight
            } else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        primaryContainer.layoutParams.apply {
            width = targetWidth
            height = if (displaySize == DisplaySize.FULLSCREEN) {
                targetHeight
            } else ViewGroup.LayoutParams.WRAP_CONTENT

        }

        sdkInstance.logger.log {
            ContainerFractionMessage(
                builder = nudgeBuilder,
                fraction = animatedValue,
                displaySize = displaySize
            ).invoke()
        }
    }
}
