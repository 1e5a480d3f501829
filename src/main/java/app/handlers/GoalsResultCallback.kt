package app.handlers

import app.ui.listeners2.HomeFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal

/**
 * Receives the goals a template screen looked up by the template's [label]; [kind] names the
 * screen. Kind 5, the situation questions (HomeFragment) answered "No": the answers are logged
 * under the template's goal when the user has that goal (the list
 * fetchGoals(label) posts is empty otherwise), and the template moves on.
 */
class GoalsResultCallback(
    val activity: TemplateActivity,
    val fragment: Any,
    val label: String,
    val kind: Int,
) : (List<FirestoreGoal>?) -> Unit {

    /** The first answer settles the screen; later emissions of the same live data are ignored. */
    private var handled = false

    override fun invoke(goals: List<FirestoreGoal>?) {
        if (handled) return
        handled = true
        when (kind) {
            5 -> {
                val screen = fragment as HomeFragment
                if (!goals.isNullOrEmpty()) {
                    screen.goalsViewModel.value.addGoalLog(screen.resultModel, label)
                }
                activity.goToNextScreen()
            }
        }
    }
}
