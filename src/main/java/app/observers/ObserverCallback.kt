package app.observers

import app.goals.firestore.FirestoreGoalsViewModel
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Observer body of a goal template step after its save (SwitchClickListener kind 25 observes the
 * goals view model's selectedGoal with kind 4): [first] is the FirestoreGoalsViewModel, [second]
 * the step fragment. The saved goal gets its reminder scheduled and the template moves on; a null
 * goal (not found) is ignored, as the timed step's observer (MultiCaseCallback kind 5) does.
 */
class ObserverCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            4 -> {
                val goal = value as FirestoreGoal?
                val viewModel = first as FirestoreGoalsViewModel
                val fragment = second as androidx.fragment.app.Fragment
                if (goal != null) {
                    viewModel.persistGoal(goal)
                    (fragment.activity as CustomActivity).goToNextScreen()
                }
            }
        }
    }
}
