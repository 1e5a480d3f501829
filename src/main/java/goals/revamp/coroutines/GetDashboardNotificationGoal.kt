/*
 * Resolves one goal by id and posts it on goalEvent as a one-shot event. The cached
 * viewModel.goalsList is searched first. Only when no entry matches is repository.fetchGoal called
 * with the signed-in user's uid. If nobody is signed in, nothing is posted, and any exception is
 * logged under viewModel.logTag.
 */
package goals.revamp.coroutines

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class GetDashboardNotificationGoal(private val viewModel: GoalsRevampViewModel, private val goalId: String) {

    suspend operator fun invoke() {
        try {
            val listOfGoalWithoutActivity: List<FirestoreGoal> = viewModel.goalsList
            // If the list holds duplicates, the first entry with a matching goalId wins.
            val selectedGoalItem: FirestoreGoal? = listOfGoalWithoutActivity.firstOrNull { it.goalId == goalId }
            if (selectedGoalItem != null) {
                viewModel.goalEvent.postValue(SingleUseEvent(selectedGoalItem))
            } else {
                // Goal not in the local list; load it for the signed-in user
                val currentUser = FirebaseAuth.getInstance()
                currentUser.currentUser?.uid?.let {
                    // Whatever fetchGoal returns is wrapped and posted unchanged.
                    viewModel.goalEvent.postValue(SingleUseEvent(viewModel.repository.fetchGoal(goalId, it)))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
