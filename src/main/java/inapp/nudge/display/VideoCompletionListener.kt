package inapp.nudge.display

import android.media.MediaPlayer
import android.widget.FrameLayout

/** When an in-app nudge's video has played to its end, its controls are shown (to replay it). */
class VideoCompletionListener(
    private val builder: VideoNudgeBuilder,
    private val controls: FrameLayout,
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        builder.renderContext.sdkInstance.logger.log { "${builder.tag} onCompletion() : video completed" }
        builder.updateControls(controls, true)
    }
}
