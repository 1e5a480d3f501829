/*
 * Supplies one of two video log texts on demand: type 0 gives the on-completion message, and any
 * other type gives the controller-completed message.
 */
package inapp.nudge.display

import kotlin.jvm.internal.Lambda

class VideoLogMessage(
    val builder: VideoNudgeBuilder,
    val type: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> "${builder.tag} createView(): setOnCompletion(): "
            else -> "${builder.tag} getVideoController() : completed"
        }
    }
}
