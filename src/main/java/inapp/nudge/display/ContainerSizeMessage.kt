package inapp.nudge.display

import kotlin.jvm.internal.Lambda

class ContainerSizeMessage(
    val builder: NudgeBuilder,
    val width: Int,
    val height: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "${builder.logTag} updateContainerAnimatedDimension(): currentWidth= $width currentHeight=$height"
    }
}
