package goals.revamp.coroutines

import app.callbacks4.DeferredAction
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.logError

/**
 * Posts the tracked date of a goal as an event. Looks it up in [GoalsRevampViewModel.goalDateMap]
 * first, then in [GoalsRevampViewModel.pendingPair]; when the date is found in neither, it is logged.
 */
class GoalDateLookup(
    private val viewModel: GoalsRevampViewModel,
    private val goalId: String,
    private val dateMillis: Long
) : () -> Unit {
    override fun invoke() {
        // Only an exact match on epoch milliseconds counts, so a date off by any part of a second
        // is not found.
        val match = viewModel.goalDateMap[goalId]?.firstOrNull { it.date.time == dateMillis }
        if (match != null) {
            viewModel.dateEvent.value = SingleUseEvent(match)
            return
        }
        val pending = viewModel.pendingPair
        // The pending pair is used only when both the goal id and the date match.
        if (pending != null && pending.first == goalId && pending.second.date.time == dateMillis) {
            viewModel.dateEvent.value = SingleUseEvent(pending.second)
            return
        }
        // Reached only when neither source has the date.
        logError(viewModel.logTag, null, DeferredAction(viewModel, goalId, dateMillis.toString(), 3))
    }
}
