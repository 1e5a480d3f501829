package richpush.logging

import core.model.DeviceDimensions
import inapp.nudge.display.VideoNudgeBuilder

/** Log lines of an in-app video nudge's sizing; [kind] 5: the size a portrait video is shown at. */
class RichPushLogMessage(
    private val kind: Int,
    private val builder: VideoNudgeBuilder,
    private val dimensions: DeviceDimensions,
) : () -> String {

    override fun invoke(): String = when (kind) {
        5 -> "${builder.tag} onPrepared() : portrait video, view dimensions: $dimensions"
        else -> "${builder.tag} onPrepared() : $dimensions"
    }
}
