package callbacks

import app.ui.listeners2.Result1Controller

/**
 * Runs when a screen's goal log was replaced (the goal's day count emitted); [kind] names the
 * screen. Kind 12, the titled result screen (Result1Controller): hides the loader its save showed.
 */
class CallbackDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            12 -> (target as Result1Controller).act.showProgress(false)
        }
        return Unit
    }
}
