/*
 * Builds a log message only when invoked, reporting the container's current width and height
 * during an animated update.
 */
package inapp.nudge.display

import kotlin.jvm.internal.Lambda

class ContainerSizeMessage(
    val builder: NudgeBuilder,
    val width: Int,
    val height: Int
) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String {
        return "${builder.logTag} updateContainerAnimatedDimension(): currentWidth= $width currentHeight=$height"
    }
}
