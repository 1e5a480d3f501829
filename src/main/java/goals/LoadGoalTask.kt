package goals

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the goal [goalId] of the signed-in user and posts it (null when missing) as a goal event. */
class LoadGoalTask(
    private val viewModel: GoalsRevampViewModel,
    private val goalId: String,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val goal = viewModel.repository.fetchGoal(goalId, FirebaseAuth.getInstance().currentUser?.uid)
        viewModel.goalEvent.postValue(SingleUseEvent(goal))
    }
}
