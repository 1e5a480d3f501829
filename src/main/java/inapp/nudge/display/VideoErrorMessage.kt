package inapp.nudge.display

import kotlin.jvm.internal.Lambda

class VideoErrorMessage(
    val builder: VideoNudgeBuilder,
    val errorType: Int,
    val errorExtra: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "${builder.tag} createView(): onErrorListener(): " +
                "error type:$errorType, extra: $errorExtra"
    }
}
