package app.handlers

import app.ui.listeners2.HomeFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal

/**
 * Receives the goals a template screen looked up by the template's [label]; [kind] names the
 * screen. Kind 5, the situation questions (HomeFragment) answered "No": the answers are logged
 * under the template's goal when the list holds that goal (fetchGoals(label) posts it, or an
 * empty list), and the template moves on.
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
                if (goals?.any { it.goalId == label } == true) {
                    screen.goalsViewModel.value.addGoalLog(screen.resultModel, label)
                }
                activity.goToNextScreen()
            }
        }
    }
}
