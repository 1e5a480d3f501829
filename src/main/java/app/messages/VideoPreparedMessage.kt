package app.messages

import android.media.MediaPlayer
import inapp.nudge.display.VideoNudgeBuilder

/** Log lines of an in-app video nudge's player; [kind] 3: the player is prepared, with the video's size. */
class VideoPreparedMessage(
    private val kind: Int,
    private val builder: VideoNudgeBuilder,
    private val player: MediaPlayer,
) : () -> String {

    override fun invoke(): String = when (kind) {
        3 -> "${builder.tag} onPrepared() : video prepared, size: ${player.videoWidth}x${player.videoHeight}"
        else -> "${builder.tag} onPrepared() : "
    }
}
