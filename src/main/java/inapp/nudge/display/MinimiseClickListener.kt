/*
 * On click, shrinks the nudge to its minimised size. The builder builds a transition over the
 * container, the media container and the fullscreen media view. A MinimisedAnimatorListener, given
 * both controller images and the transition, is attached, and the transition is then started.
 */
package inapp.nudge.display

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.session.DisplaySize
import core.model.DeviceDimensions

class MinimiseClickListener(
    private val nudgeBuilder: NudgeBuilder,
    private val containerLayout: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val minimisedDimension: DeviceDimensions,
    private val fullscreenMediaView: View,
    private val minimiseController: ImageView,
    private val fullscreenController: ImageView,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val displaySize = DisplaySize.MINIMISED
        val transitionSet = nudgeBuilder.buildTransition(
            containerLayout = containerLayout,
            mediaContainer = mediaContainer,
            mediaDimension = minimisedDimension,
            displaySize = displaySize,
            mediaView = fullscreenMediaView
        )
        val animator = MinimisedAnimatorListener(
            nudgeBuilder, containerLayout,
            minimiseController, fullscreenController, transitionSet, fullscreenMediaView
        )
        // Attached before start so the listener receives the transition's start callback.
        transitionSet.addListener(animator)
        transitionSet.start()

        // Recorded as soon as start returns, before any end callback from the transition.
        nudgeBuilder.currentDisplaySize = displaySize
    }
}
