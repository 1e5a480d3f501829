package fling

import scroll.ScrollArea

/** Runs the approach part of a fling over [ScrollArea.BindingTarget]. */
interface FlingAnimator {
    /**
     * Animates a fling of [velocity] towards [offset]; each frame's scrolled distance goes to
     * [listener]. Returns the result, or COROUTINE_SUSPENDED when it comes later through
     * [continuation].
     */
    fun flingAnimate(
        scope: ScrollArea.BindingTarget,
        offset: Float,
        velocity: Float,
        listener: AnimationSteps.AnimationListener,
        continuation: FlingContinuation
    ): Any?
}
