/*
 * Builds a log message only when invoked, reporting the animation fraction and the target display
 * size after the nudge container's dimensions are updated.
 */
package inapp.nudge.display

import app.session.DisplaySize
import kotlin.jvm.internal.Lambda

class ContainerFractionMessage(
    val builder: NudgeBuilder,
    val fraction: Float,
    val displaySize: DisplaySize
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "${builder.logTag} updateContainerAnimatedDimension(): " +
                "updated dimensions for fraction=$fraction and animating to displaySize: $displaySize"
    }
}
