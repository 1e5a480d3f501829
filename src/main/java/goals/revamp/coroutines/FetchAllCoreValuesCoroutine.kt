/*
 * Supplies the core-value list as a suspending call, using the list stored in
 * ApplicationPersistence when there is one and the repository otherwise. invoke suspends on a
 * cancellable continuation, launches in viewModelScope on ioContext and passes the continuation to
 * LoadCachedCoreValuesCoroutine. That class resumes it at once with the stored values, or launches
 * FetchAndCacheCoreValuesCoroutine. The fetch class saves the list and a fetch timestamp under the
 * key RefreshCoreValuesCoroutine reads, then resumes the caller.
 */
package goals.revamp.coroutines

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.resume

class FetchAllCoreValuesCoroutine(private val viewModel: GoalsRevampViewModel) {
    suspend operator fun invoke(): List<CoreValue>? {
        // The caller stays suspended until one of the nested classes resumes this continuation,
        // which is the only path back from the launched coroutine.
        return suspendCancellableCoroutine { continuation ->
            viewModel.viewModelScope.launch {
                try {
                    withContext(viewModel.ioContext) {
                        LoadCachedCoreValuesCoroutine(viewModel, continuation).invoke()
                    }
                } catch (e: Exception) {
                    LogHelper.e(viewModel.tag, e)
                    // The isActive check avoids resuming a continuation that was already resumed
                    // or cancelled, which would throw.
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        }
    }

    // Resumes with the stored core values, or fetches and stores them when none are saved yet
    class LoadCachedCoreValuesCoroutine(
        private val viewModel: GoalsRevampViewModel,
        private val continuation: CancellableContinuation<List<CoreValue>?>
    ) {
        suspend operator fun invoke() {
            val coreValueList = ApplicationPersistence.getInstance().coreValues
            if (coreValueList.size <= 0) {
                // This is a separate launch, so its exceptions are not caught by the try in
                // invoke.
                viewModel.viewModelScope.launch {
                    FetchAndCacheCoreValuesCoroutine(viewModel, continuation).invoke()
                }
            } else {
                continuation.resume(coreValueList)
            }
        }
    }

    class FetchAndCacheCoreValuesCoroutine(
        private val viewModel: GoalsRevampViewModel,
        private val continuation: CancellableContinuation<List<CoreValue>?>
    ) {
        suspend operator fun invoke() {
            val fetchedList = viewModel.repository.fetchCoreValues()
            if (fetchedList != null) {
                val coreValueList: ArrayList<CoreValue> = arrayListOf()
                coreValueList.addAll(fetchedList)
                // The timestamp lets RefreshCoreValuesCoroutine skip refetching for a day after
                // this fetch.
                ApplicationPersistence.getInstance().setLongValue("goals_core_value_fetched_time", Calendar.getInstance().timeInMillis)
                ApplicationPersistence.getInstance().goalCoreValueListSP = coreValueList
                continuation.resume(coreValueList)
            }
        }
    }
}
