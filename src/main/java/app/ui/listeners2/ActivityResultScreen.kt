package app.ui.listeners2

/**
 * A template screen on which the user ticks what they volunteer to do (result_25). On the first
 * load the options already logged for the step are ticked; the ticked list is saved to the
 * template's data under the goal and the template goes on. A save that arrives while the screen is
 * paused waits ([pendingFlag]) for the goal's logs.
 */
class ActivityResultScreen : SelectionListFragment() {
    /** Set while a save waits for the goal's logs. */
    var pendingFlag = false

    /**
     * Shows the step's logged result: its values (when it is a list) are ticked, and the logged
     * result itself is kept for the screens that follow.
     */
    fun updateStep(stepId: String, selectedOptions: Any?) {
        this.stepId = stepId
        if (selectedOptions != null) act.extras["${stepId}_logged"] = selectedOptions
        val values = selectedOptions as? Collection<*> ?: emptyList<Any?>()
        values.forEach { if (it is String) selected.add(it) }
        showOptions(selected)
    }

    /** Keeps [result] in the template's data as the screen's result for [goalId], and goes on. */
    fun saveResult(goalId: String, result: Any) {
        pendingFlag = false
        act.extras["list"] = ArrayList(selected)
        act.extras["result_25"] = result
        act.extras["${goalId}_result_25"] = result
        act.dismissProgress()
        act.goToNextScreen()
    }
}
