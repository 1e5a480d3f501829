/*
 * Refetches core values and stores them with a new timestamp, but only when at least a day has
 * passed since the last stored fetch; exceptions are logged and leave the stored data unchanged.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RefreshCoreValuesCoroutine(private val viewModel: GoalsRevampViewModel) {
    suspend operator fun invoke() {
        try {
            val diff = Calendar.getInstance().timeInMillis - ApplicationPersistence.getInstance().getLongValue("goals_core_value_fetched_time", 0)
            // toDays truncates, so a gap of 23 hours gives 0 and returns, while 25 hours gives 1
            // and refetches; with no stored timestamp the default of 0 makes the gap huge, so it
            // fetches.
            if (TimeUnit.MILLISECONDS.toDays(diff) < 1)
                return
            val fetchedList = viewModel.repository.fetchCoreValues()
            if (fetchedList != null) {
                val coreValueList: ArrayList<CoreValue> = arrayListOf()
                coreValueList.addAll(fetchedList)
                ApplicationPersistence.getInstance().setLongValue("goals_core_value_fetched_time", Calendar.getInstance().timeInMillis)
                ApplicationPersistence.getInstance().goalCoreValueListSP = coreValueList
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.tag, e)
        }
    }
}
