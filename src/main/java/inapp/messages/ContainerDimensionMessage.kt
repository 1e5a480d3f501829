package inapp.messages

import core.model.DeviceDimensions
import inapp.nudge.display.VideoNudgeBuilder

/** Log lines of an in-app video nudge's container; [kind] 5: the size a landscape video fills. */
class ContainerDimensionMessage(
    private val kind: Int,
    private val builder: VideoNudgeBuilder,
    private val dimensions: DeviceDimensions,
) : () -> String {

    override fun invoke(): String = when (kind) {
        5 -> "${builder.tag} onPrepared() : landscape video, view dimensions: $dimensions"
        else -> "${builder.tag} onPrepared() : $dimensions"
    }
}
