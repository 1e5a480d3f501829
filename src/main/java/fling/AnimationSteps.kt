package fling

/** Names used by the steps of a fling animation. */
class AnimationSteps {
    /** Told the distance each animation frame scrolled. */
    fun interface AnimationListener {
        fun onStep(delta: Float)
    }
}
