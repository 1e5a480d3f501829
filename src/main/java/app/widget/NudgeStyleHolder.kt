package app.widget

import androidx.annotation.AnimRes

/**
 * The style of a nudge's outermost container: the animation it leaves the screen with (null when
 * it simply disappears).
 */
data class NudgeStyleHolder(
    val exitAnimation: Animation?,
) {
    /** An animation resource; -1 stands for "none configured". */
    data class Animation(@AnimRes val resId: Int)
}
