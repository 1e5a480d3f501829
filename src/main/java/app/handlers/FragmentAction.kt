package app.handlers

import app.ui.listeners2.ActivityHolderFragment
import app.ui.listeners2.CollapsibleFragment

/**
 * Runs when a screen's goal log change went through (the goal's live data emitted); [kind] names
 * the screen. The urgent/important result screen hides its loader once its log was removed.
 */
class FragmentAction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            12 -> (target as ActivityHolderFragment).act.showProgressDialog(false)
            else -> (target as CollapsibleFragment).act.setLoading(false)
        }
        return Unit
    }
}
