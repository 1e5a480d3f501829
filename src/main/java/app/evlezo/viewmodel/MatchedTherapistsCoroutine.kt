/*
 * Loads the completed matched therapists for the given uuids and posts them wrapped in a
 * SingleUseEvent; any exception is logged under the view model's tag, and the previous value is
 * left unchanged.
 */
package app.evlezo.viewmodel

import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

// fetching matched therapists
class MatchedTherapistsCoroutine(
    private val viewModel: DashboardCardController,
    private val uuids: List<String>
) {
    suspend operator fun invoke() {
        try {
            viewModel.matchedTherapistsData.value =
                SingleUseEvent(viewModel.repository.getMatchedCompletedTherapists(uuids))
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
