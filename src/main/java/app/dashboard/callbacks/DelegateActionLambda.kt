package app.dashboard.callbacks

import androidx.compose.runtime.MutableState

/**
 * Kind 0 reads a percentage state as a fraction of one; any other kind toggles a boolean state.
 */
class DelegateActionLambda(private val delegateState: MutableState<Any?>, private val kind: Int) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        // Integer division is avoided by dividing by 100.0f; a value of 45 gives 0.45, and
        // fractions of the stored number are dropped by toInt.
        0 -> (this.delegateState.value as Number).toInt() / 100.0f
        else -> {
            // Throws if the state holds anything other than a Boolean.
            this.delegateState.value = !(this.delegateState.value as Boolean)
            Unit
        }
    }

}
