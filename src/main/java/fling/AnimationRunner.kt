package fling

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDecay
import motion.DecaySpec
import scroll.ScrollArea
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.startCoroutine
import kotlin.math.abs

/** Runs fling animations on a scroll area. */
object AnimationRunner {
    /**
     * Runs [state] down [spec] and scrolls [scope] by each frame's change, telling [listener] what
     * was scrolled. The animation stops when it has travelled [target] (signed, in the fling's
     * direction), when the area stops consuming, or when the decay ends. [offset] is the offset the
     * fling was asked to reach. The distance of [target] not travelled goes to [continuation];
     * the call returns COROUTINE_SUSPENDED.
     */
    @JvmStatic
    fun runDecay(
        scope: ScrollArea.BindingTarget,
        target: Float,
        offset: Float,
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecaySpec,
        listener: AnimationSteps.AnimationListener,
        continuation: FlingContinuation
    ): Any? {
        val run: suspend () -> Any? = {
            var travelled = 0f
            state.animateDecay(spec.spec) {
                val delta = if (abs(value) > abs(target)) target - travelled else value - travelled
                val consumed = scope.scrollBy(delta)
                listener.onStep(consumed)
                travelled += consumed
                if (abs(delta - consumed) > 0.5f || abs(value) >= abs(target)) cancelAnimation()
            }
            target - travelled
        }
        run.startCoroutine(continuation.delegate)
        return COROUTINE_SUSPENDED
    }
}
