package motionstate

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D

/** Builds the animation states motions run in. */
object MotionStates {
    /**
     * A float animation state starting at [initialValue] with [initialVelocity]. [defaults] is the
     * mask of the arguments left at their defaults (28: frame times and running flag), which these
     * are here.
     */
    @JvmStatic
    fun create(initialValue: Float, initialVelocity: Float, defaults: Int): AnimationState<Float, AnimationVector1D> =
        AnimationState(initialValue, initialVelocity)
}
