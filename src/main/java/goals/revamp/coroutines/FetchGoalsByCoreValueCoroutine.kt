/*
 * Fetches the goals for one core value id, replaces the view model's coreValueGoals with them and
 * resumes the given continuation with that list; an exception is logged and resumes the
 * continuation with null.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FetchGoalsByCoreValueCoroutine(
    private val viewModel: GoalsRevampViewModel,
    private val coreValueId: String,
    private val continuation: CancellableContinuation<List<FirestoreGoal>?>
) {
    suspend operator fun invoke() {
        try {
            val fetchedGoals = viewModel.repository.fetchGoalsByCoreValueId(coreValueId)
            fetchedGoals?.let { goals ->
                viewModel.coreValueGoals.clear()
                viewModel.coreValueGoals.addAll(goals)
                continuation.resume(goals)
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.tag, e)
            continuation.resume(null)
        }
    }
}
