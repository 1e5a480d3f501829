/*
 * Delivers one goal by id to the view model's result LiveData as a SingleUseEvent, taking it from
 * the already loaded goals when present and otherwise asking the repository for it.
 */
package goals.revamp.coroutines

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class GoalByIdFetcher(private val viewModel: GoalsRevampViewModel, private val goalId: String) {
    private val resultLiveData = viewModel.resultLiveData
    suspend fun fetch() {
        try {
            val goal = viewModel.goals.find { it.goalId == goalId }
            if (goal != null) {
                resultLiveData.value = SingleUseEvent(goal)
                return
            }
            // Without a signed-in user nothing is posted, and any exception below is logged rather
            // than rethrown.
            val currentUserId = FirebaseAuth.getInstance().currentUser?.uid ?: return
            val goalById = viewModel.repository.fetchGoal(goalId, currentUserId)
            resultLiveData.value = SingleUseEvent(goalById)
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
