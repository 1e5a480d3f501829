package app.ui.animation

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.startCoroutine
import kotlin.math.abs

/** Runs decay (fling) animations on a scroll scope. */
object AnimationRunner {
    /**
     * Flings [target] with [velocity]: [state] runs down [spec] and each frame's change is scrolled
     * by, the consumed distance going to [onStep]. The fling stops when the decay ends or the scope
     * stops consuming. The velocity left over goes to [continuation] (the call then returns
     * COROUTINE_SUSPENDED); a velocity of at most 1 is too small to fling and is returned as is.
     */
    @JvmStatic
    fun animate(
        target: ScrollScope,
        velocity: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        onStep: (Float) -> Unit,
        continuation: Continuation<Any?>
    ): Any? {
        if (abs(velocity) <= 1f) return velocity
        val run: suspend () -> Any? = {
            var last = 0f
            var velocityLeft = velocity
            state.animateDecay(spec) {
                val delta = value - last
                val consumed = target.scrollBy(delta)
                last = value
                velocityLeft = this.velocity
                onStep(consumed)
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
            velocityLeft
        }
        run.startCoroutine(continuation)
        return COROUTINE_SUSPENDED
    }
}
