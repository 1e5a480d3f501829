package app.callbacks2

import app.ui.listeners2.ActivityBackFragment2

/**
 * Runs when a screen's goal log change went through (the goal's live data emitted); [kind] names
 * the screen. The s145/s148 result screen (ActivityBackFragment2) hides the template's loader once
 * its log was removed.
 */
class FunctionAdapter(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            else -> (target as ActivityBackFragment2).act.setLoading(false)
        }
        return Unit
    }
}
