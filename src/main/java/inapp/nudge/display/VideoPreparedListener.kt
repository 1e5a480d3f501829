/*
 * Finishes video nudge setup once the MediaPlayer is prepared. The listener hands the player to
 * the builder, applies mute state and shows the container. It then sizes the video view for
 * portrait or landscape and restores the play state the view held before preparation finished.
 */
package inapp.nudge.display

import android.media.MediaPlayer
import android.widget.FrameLayout
import core.model.DeviceDimensions
import app.inapp.support.InAppHelper
import app.logging.StateMessageSupplier
import app.messages.VideoPreparedMessage
import app.session.DisplaySize
import inapp.style.ContainerStyle
import inapp.messages.ContainerDimensionMessage
import inapp.video.PlayState
import richpush.logging.RichPushLogMessage

/**
 * This class defines a callback that is executed when media player is prepared to play.
 */
class VideoPreparedListener(
    val builder: VideoNudgeBuilder,
    val container: FrameLayout,
    val config: ContainerStyle,
    val safeInsets: DeviceDimensions,
    val margin: DeviceDimensions
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        val sdkInstance = builder.widgetContext.sdkInstance
        sdkInstance.logger.log(
            message = VideoPreparedMessage(3, builder, mp)
        )

        // This scaling mode fills the view and crops the overflow while keeping the video's aspect
        // ratio.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // builder.mediaPlayer is lateinit and updateVolume reads it, so this assignment must come
        // first.
        builder.mediaPlayer = mp
        builder.updateVolume()
        builder.setupContainer(container = container, isVideo = true)
        val displaySize = builder.currentDisplaySize
        val videoView = builder.videoView
        when (displaySize) {
            DisplaySize.PORTRAIT -> {
                val contentSize =
                    InAppHelper.calculateContentSize(builder.widgetContext.viewMeta, config)
                videoView.layoutParams.width = contentSize.width
                // Height follows the video's aspect ratio at the content width; for a 1920x1080
                // video at width 360 the height is 1080*360/1920, which integer division makes
                // 202.
                videoView.layoutParams.height =
                    (mp.videoHeight * contentSize.width) / mp.videoWidth
                sdkInstance.logger.log(
                    message = RichPushLogMessage(5, builder, contentSize)
                )

            }

            DisplaySize.LANDSCAPE -> {
                // In landscape the view takes the safe-inset width plus the margin width and the
                // safe-inset height; any other display size leaves the layout params unchanged.
                videoView.layoutParams.width = safeInsets.width + margin.width
                videoView.layoutParams.height = safeInsets.height
                sdkInstance.logger.log(
                    message = ContainerDimensionMessage(5, builder, safeInsets)
                )
            }

            else -> {}
        }

        videoView.sdkInstance.logger.log(
            message = StateMessageSupplier(videoView, 24)
        )

        // LOAD_READY and PLAYING both start playback, while PAUSED seeks to the saved lastPosition
        // and stays paused; any other state does not start the video.
        when (videoView.playState) {
            PlayState.LOAD_READY -> videoView.start()
            PlayState.PLAYING -> videoView.start()
            PlayState.PAUSED -> {
                videoView.seekTo(videoView.lastPosition)
                videoView.pause()
            }
            else -> {}
        }
    }

}
