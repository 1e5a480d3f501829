package inapp.nudge.display

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.session.DisplaySize
import app.widget.NudgeRenderContext
import core.model.DeviceDimensions

/**
 * Base of the resizeable nudges (image and video): it keeps the size the nudge is shown at and
 * animates the nudge between its minimised and fullscreen sizes. Subclasses hear when a size change
 * starts and ends.
 */
open class NudgeBuilder(val renderContext: NudgeRenderContext) {

    open val tag: String = "InApp_8.7.1_NudgeBuilder"

    /** The tag the log messages start with. */
    val logTag: String
        get() = tag

    /** The size the nudge is shown at, or is animating to. */
    var currentDisplaySize: DisplaySize = DisplaySize.MINIMISED

    private val density: Float
        get() = renderContext.context.resources.displayMetrics.density

    /** Called as a transition to [displaySize] begins. */
    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        renderContext.sdkInstance.logger.log { "$logTag onDisplaySizeChangeStart(): $displaySize" }
    }

    /** Called once the transition to [displaySize] has finished. */
    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        renderContext.sdkInstance.logger.log { "$logTag onDisplaySizeChangeEnd(): $displaySize" }
    }

    /**
     * Builds (not starts) the animation that takes the media container and the primary container
     * from their present size to [mediaDimension], and the media view with them. The caller adds its
     * end listener and starts it.
     */
    fun buildTransition(
        containerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: DeviceDimensions,
        displaySize: DisplaySize,
        mediaView: View,
    ): AnimatorSet {
        renderContext.sdkInstance.logger.log {
            "$logTag buildTransition(): from $currentDisplaySize to $displaySize, target: $mediaDimension"
        }
        onDisplaySizeChangeStart(displaySize)
        val containerStart = sizeOf(mediaContainer)
        val mediaStart = sizeOf(mediaView)

        val containerAnimator = ValueAnimator.ofFloat(0f, 1f)
        containerAnimator.addUpdateListener(
            ContainerResizeListener(
                this,
                containerLayout,
                mediaContainer,
                containerStart,
                mediaDimension,
                displaySize,
            )
        )

        // MediaResizeListener takes the minimised size first and the fullscreen size second and
        // picks the direction from displaySize.
        val mediaAnimator = ValueAnimator.ofFloat(0f, 1f)
        mediaAnimator.addUpdateListener(
            if (displaySize == DisplaySize.FULLSCREEN) {
                MediaResizeListener(displaySize, this, mediaView, mediaStart, mediaDimension)
            } else {
                MediaResizeListener(displaySize, this, mediaView, mediaDimension, mediaStart)
            }
        )

        val transitionSet = AnimatorSet()
        transitionSet.playTogether(containerAnimator, mediaAnimator)
        transitionSet.duration = TRANSITION_DURATION_MS
        return transitionSet
    }

    /**
     * Sets [mediaView] to the size [fraction] of the way from [startDimension] to
     * [targetDimension].
     */
    fun animateMediaSize(
        mediaView: View,
        targetDimension: DeviceDimensions,
        startDimension: DeviceDimensions,
        fraction: Float,
    ) {
        val layoutParams = mediaView.layoutParams ?: return
        layoutParams.width =
            (startDimension.width + (targetDimension.width - startDimension.width) * fraction).toInt()
        layoutParams.height =
            (startDimension.height + (targetDimension.height - startDimension.height) * fraction).toInt()
        mediaView.layoutParams = layoutParams
    }

    /** A 40dp control icon placed at [gravity] inside the nudge's control wrapper. */
    fun createControlButton(gravity: Int, drawableRes: Int): ImageView {
        val size = (CONTROL_SIZE_DP * density).toInt()
        val button = ImageView(renderContext.context)
        button.setImageResource(drawableRes)
        button.layoutParams = FrameLayout.LayoutParams(size, size, gravity)
        button.isClickable = true
        return button
    }

    /**
     * Shows the one of the two size controls that applies to [currentDisplaySize] (exit when
     * fullscreen, enter otherwise); with [visible] false both are hidden.
     */
    fun updateControlButtons(visible: Boolean, exitFullScreen: View, enterFullScreen: View) {
        val isFullscreen = currentDisplaySize == DisplaySize.FULLSCREEN
        exitFullScreen.visibility = if (visible && isFullscreen) View.VISIBLE else View.GONE
        enterFullScreen.visibility = if (visible && !isFullscreen) View.VISIBLE else View.GONE
    }

    /** Shows or hides the wrapper holding the nudge's controls. */
    fun updateControls(controlsWrapper: ViewGroup, visible: Boolean) {
        renderContext.sdkInstance.logger.log { "$logTag updateControls(): visible=$visible" }
        controlsWrapper.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun sizeOf(view: View): DeviceDimensions {
        val layoutParams = view.layoutParams
        val width = if (view.width > 0) view.width else layoutParams?.width ?: 0
        val height = if (view.height > 0) view.height else layoutParams?.height ?: 0
        return DeviceDimensions(width, height)
    }

    companion object {
        const val TRANSITION_DURATION_MS = 300L
        const val CONTROL_SIZE_DP = 40
    }
}
