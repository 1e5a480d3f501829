package inapp.nudge.display

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.session.DisplaySize
import com.dorrino.b2b.R
import core.model.DeviceDimensions

/**
 * Puts the size controls of a resizeable nudge into [controlsWrapper]: the enter-fullscreen
 * control grows the media (NudgeClickListener type 0) to the screen's width, keeping the aspect of
 * [mediaDimension]; the minimise control shrinks it back to [mediaDimension]. The control for the
 * other size than [displaySize] is the one shown.
 */
fun NudgeBuilder.buildNudge(
    primaryContainer: RelativeLayout,
    mediaContainer: FrameLayout,
    mediaDimension: DeviceDimensions,
    displaySize: DisplaySize,
    controlsWrapper: FrameLayout,
    mediaView: View,
) {
    renderContext.sdkInstance.logger.log {
        "$logTag buildNudge(): displaySize=$displaySize media=$mediaDimension"
    }
    val screen = renderContext.viewConfig.deviceDimensions
    val fullscreenWidth = screen.width
    val fullscreenHeight = if (mediaDimension.width > 0) {
        mediaDimension.height * fullscreenWidth / mediaDimension.width
    } else {
        screen.height - renderContext.viewConfig.statusBarHeight - renderContext.viewConfig.navigationBarHeight
    }
    val fullscreenDimension = DeviceDimensions(fullscreenWidth, fullscreenHeight)
    val minimisedDimension = DeviceDimensions(mediaDimension.width, mediaDimension.height)

    val fullscreenController =
        createControlButton(Gravity.BOTTOM or Gravity.END, R.drawable.control_full_screen_background)
    val minimiseController =
        createControlButton(Gravity.BOTTOM or Gravity.END, R.drawable.control_exit_fullscreen_background)

    fullscreenController.setOnClickListener(
        NudgeClickListener(
            this,
            primaryContainer,
            mediaContainer,
            fullscreenDimension,
            mediaView,
            fullscreenController,
            minimiseController,
            0,
        )
    )
    minimiseController.setOnClickListener(
        MinimiseClickListener(
            this,
            primaryContainer,
            mediaContainer,
            minimisedDimension,
            mediaView,
            minimiseController,
            fullscreenController,
        )
    )
    controlsWrapper.addView(fullscreenController)
    controlsWrapper.addView(minimiseController)
    currentDisplaySize = displaySize
    updateControlButtons(true, minimiseController, fullscreenController)
}
