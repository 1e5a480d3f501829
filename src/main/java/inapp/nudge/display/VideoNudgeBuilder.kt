package inapp.nudge.display

import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import app.widget.InAppWidget
import app.widget.NudgeRenderContext
import app.widget.WidgetContext
import inapp.filecache.InAppFileManager
import inapp.video.InAppVideoView

class VideoNudgeBuilder(
    val widgetContext: WidgetContext,
    val inAppWidget: InAppWidget
) : NudgeBuilder(NudgeRenderContext(widgetContext.context, widgetContext.sdkInstance, widgetContext.viewMeta)) {

    override val tag = "InApp_8.7.1_VideoNudgeBuilder"

    val videoView = InAppVideoView(widgetContext.sdkInstance, widgetContext.context)

    internal val videoController = InAppFileManager(
        context = widgetContext.context,
        sdkInstance = widgetContext.sdkInstance
    )


    /** The file manager the video is fetched through. */
    internal val fileManager: InAppFileManager get() = videoController

    lateinit var mediaPlayer: MediaPlayer

    /**
     * Mute is applied as volume 0 on both channels and unmute as full volume 1 on both;
     * intermediate levels are never set.
     */
    fun updateVolume() {
        // isMute is read once, so both log lines report the same value that was applied.
        val isMute = videoView.isMuted

        fun updateStartLog() = "$tag updateVolume(): will try to update the media state to isMute=$isMute"

        widgetContext.sdkInstance.logger.log(message = ::updateStartLog)

        if (isMute) {
            mediaPlayer.setVolume(0F,0F)
        } else {
            mediaPlayer.setVolume(1F,1F)
        }

        fun updateDoneLog() = "$tag updateVolume(): updated media state to isMute=$isMute"

        widgetContext.sdkInstance.logger.log(message = ::updateDoneLog)

    }

    /** Applies the view's mute state to the player, as [updateVolume] does. */
    fun updateVolume2() = updateVolume()

    /**
     * Shows the control that fits the sound state: while muted the unmute control ([unmuteButton])
     * shows and the mute control ([muteButton]) hides, and the other way round.
     */
    fun updateIcons(isMute: Boolean, muteButton: View, unmuteButton: View) {
        widgetContext.sdkInstance.logger.log { "$tag updateIcons() : isMute=$isMute" }
        muteButton.visibility = if (isMute) View.GONE else View.VISIBLE
        unmuteButton.visibility = if (isMute) View.VISIBLE else View.GONE
    }

    /** The same switch of the sound controls as [updateIcons]. */
    fun setViewsVisible(isMute: Boolean, muteButton: View, unmuteButton: View) = updateIcons(isMute, muteButton, unmuteButton)

    /** Shows the nudge's container once its media is ready; a video plays on black. */
    fun setupContainer(container: FrameLayout, isVideo: Boolean) {
        widgetContext.sdkInstance.logger.log { "$tag setupContainer() : isVideo=$isVideo" }
        if (isVideo) container.setBackgroundColor(Color.BLACK)
        container.visibility = View.VISIBLE
    }
}
