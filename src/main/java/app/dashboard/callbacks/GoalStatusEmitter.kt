/*
 * On each true value, shows the goals card, posts a one-shot refresh event, and cancels and clears
 * startupPopupQueue; false values do nothing. A value that is not a Boolean throws
 * ClassCastException at the cast.
 */
package app.dashboard.callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.Extensions.visible
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.flow.FlowCollector
import app.uimodel.CardType

/**
 * Shows the goals card and stops the pending job once the goal operation has finished.
 */
class GoalStatusEmitter<T>(
    private val owner: V3DashboardFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val isFetchCompleted = value as Boolean
        if (isFetchCompleted) {
            with(owner) {
                viewsByCard[CardType.GOALS_REVAMP_CARD]?.visible()
                homeViewModel?.refreshEvent?.value = SingleUseEvent(true)
                startupPopupQueue?.cancel()
                startupPopupQueue = null
            }
        }
    }
}
