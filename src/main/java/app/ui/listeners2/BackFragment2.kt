package app.ui.listeners2

/**
 * A template screen on which the user ticks the options that apply to them. On the first
 * load the options already logged for the step are ticked; the ticked list is saved to the
 * template's data under the goal and the template goes on. When the template logs to a goal, the
 * result waits ([awaitingLogs]) for the goal's logs.
 */
class BackFragment2 : SelectionListFragment() {
    /** Set while the screen waits for the goal's logs to answer its request. */
    var awaitingLogs = false

    /** Shows the options logged for [stepId] ticked. */
    fun updateStep(stepId: String, selectedOptions: ArrayList<String>) {
        this.stepId = stepId
        selected.addAll(selectedOptions)
        showOptions(selectedOptions)
    }

    /** Keeps the goal's log entries [data] in the template's data as the result for [key], and goes on. */
    fun applyResult(key: String, data: ArrayList<*>) {
        awaitingLogs = false
        act.extras["${key}_logs"] = data
        act.dismissProgress()
        act.goToNextScreen()
    }
}
