/*
 * Builds the text for a video playback error only when invoked, combining the builder tag with the
 * error type and extra code.
 */
package inapp.nudge.display

import kotlin.jvm.internal.Lambda

class VideoErrorMessage(
    val builder: VideoNudgeBuilder,
    val errorType: Int,
    val errorExtra: Int
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "${builder.tag} createView(): onErrorListener(): " +
                "error type:$errorType, extra: $errorExtra"
    }
}
