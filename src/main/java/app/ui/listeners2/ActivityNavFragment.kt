package app.ui.listeners2

/**
 * A template screen on which the user ticks what they volunteer to do (result_5). On the first
 * load the options already logged for the step are ticked; the ticked list is saved to the
 * template's data under the goal and the template goes on. A save that arrives while the screen is
 * paused waits ([pendingFlag]) for the goal's logs.
 */
class ActivityNavFragment : SelectionListFragment() {
    /** Set while a save waits for the goal's logs. */
    var pendingFlag = false

    /** Shows the options logged for [stepId] ticked. */
    fun updateStep(stepId: String, selectedOptions: ArrayList<String>) {
        this.stepId = stepId
        selected.addAll(selectedOptions)
        showOptions(selectedOptions)
    }

    /** Keeps [list] in the template's data as the result for [goalId], and goes on. */
    fun saveResult(goalId: String, list: ArrayList<String>) {
        pendingFlag = false
        act.extras["result_5"] = list
        act.extras["${goalId}_result_5"] = list
        act.dismissProgress()
        act.goToNextScreen()
    }
}
