/*
 * Finds the earliest calendar date, in epoch milliseconds, and posts it on
 * isFetchedCalendarStartDateLiveData as a one-shot event.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.goals.firestore.EarliestCalendarDateCoroutine
import java.util.Calendar
import kotlin.coroutines.resume

class GetCalendarStartDate(private val viewModel: GoalsRevampViewModel) {

    suspend operator fun invoke() {
        // The continuation is handed to EarliestCalendarDateCoroutine on a new IO scope, and
        // invoke stays suspended until that continuation is resumed.
        val startDate = suspendCancellableCoroutine<Long> {
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    EarliestCalendarDateCoroutine(it, viewModel.repository).invoke()
                }
            } catch (e: Exception) {
                // Fall back to the current time when the lookup cannot be started
                if (it.isActive)
                    // Resuming only while still active avoids a second resume, which would throw.
                    it.resume(Calendar.getInstance().timeInMillis)
                LogHelper.e(viewModel.repository.tag, e)
            }
        }
        viewModel.isFetchedCalendarStartDateLiveData.postValue(SingleUseEvent(startDate))
    }

}
