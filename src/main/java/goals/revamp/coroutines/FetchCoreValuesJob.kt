/*
 * Posts the core value list to coreValuesEvent. A non-empty persisted list is used directly.
 * Otherwise the list is fetched from the repository inside viewModelScope, cached with its fetch
 * time, and then posted.
 */
package goals.revamp.coroutines

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch
import java.util.Calendar

class FetchCoreValuesJob(private val viewModel: AddNewGoalsViewModel) {

    fun execute() {
        try {
            val coreValues = ApplicationPersistence.getInstance().getCoreValues()
            // execute returns right after launch, so in this branch the event arrives later. The
            // surrounding try does not cover exceptions thrown inside the launched coroutine.
            if (coreValues.size <= 0) {
                // Nothing cached locally, so load the core values from the repository
                viewModel.viewModelScope.launch {
                    val values = viewModel.repository.fetchCoreValues()
                    // A null fetch result caches and posts nothing, so observers get no event.
                    if (values != null) {
                        val valuesList = ArrayList(values)
                        // The fetch time is stored in milliseconds before the list itself is
                        // saved.
                        ApplicationPersistence.getInstance().setLongValue("goals_core_value_fetched_time", Calendar.getInstance().timeInMillis)
                        ApplicationPersistence.getInstance().setGoalCoreValueListSP(valuesList)
                        viewModel.coreValuesEvent.postValue(SingleUseEvent(valuesList))
                    }
                }
            } else {
                viewModel.coreValuesEvent.postValue(SingleUseEvent(coreValues))
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
