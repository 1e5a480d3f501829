package actions

import app.ui.listeners2.Result1Controller

/**
 * Runs when a screen's result was logged to its goal (the goal's day index emitted); [kind] names
 * the screen. Kind 9, the titled result screen (Result1Controller): the log now exists, so a later
 * save replaces it, and the loader its save showed is hidden.
 */
class ActionDispatcher(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            9 -> (target as Result1Controller).act.run {
                goalLogAdded = true
                showProgress(false)
            }
        }
        return Unit
    }
}
