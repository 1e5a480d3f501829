package motion

import androidx.compose.animation.core.DecayAnimationSpec

/** The decay a fling slows down by: a Compose decay spec over floats. */
class DecaySpec(val spec: DecayAnimationSpec<Float>)
