/*
 * Reloads all goals through the view model, then signals completion by posting a one-shot true to
 * reFetchResult; if the fetch throws, the error is logged and no event is posted.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

class ReFetchAllGoals(private val viewModel: GoalsRevampViewModel) {
    suspend fun fetch() {
        try {
            val goalsList = viewModel.fetchAllGoals()
            viewModel.reFetchResult.value = SingleUseEvent(true)
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
