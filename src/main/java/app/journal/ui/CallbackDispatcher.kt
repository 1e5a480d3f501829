package app.journal.ui

import app.callbacks2.SwitchLambda
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment

/**
 * No-argument click callback shared by several screens; [kind] picks what runs on [target]:
 * 5 runs the wrapped dispatcher (the mood streak's activate button), 6 runs the insights
 * navigator if there is one (the info card's button below five entries), 13 runs the N8A screen's
 * data hook after its screen data was bound, 21 runs the captured action (the unverified-email
 * banner's back). A target of another type than its kind expects throws ClassCastException.
 */
class CallbackDispatcher(
    private val target: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            5 -> (target as CallbackDispatcher).invoke()
            6 -> (target as SwitchLambda?)?.invoke()
            13 -> (target as N8AScreenFragment).observeData()
            21 -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
