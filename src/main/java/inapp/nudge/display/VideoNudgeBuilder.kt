package inapp.nudge.display

import android.media.MediaPlayer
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



}
