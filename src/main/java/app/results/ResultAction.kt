package app.results

import app.library.log.ActivityBackFragment
import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.CollapsibleFragment

/**
 * Runs when a screen's result was logged to its goal (the goal's live data emitted); [kind] names
 * the screen. The urgent/important result screen hides its loader once its log was added.
 */
class ResultAction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            7 -> (target as ActivityHolderFragment).act.showProgressDialog(false)
            11 -> (target as ActivityBackFragment).act.showProgressDialog(false)
            else -> (target as CollapsibleFragment).act.setLoading(false)
        }
        return Unit
    }
}
