/*
 * Saves the view model's current goal as a core value, then sets its notification, records its
 * scheduled flag and end date in the app's goals persistence, schedules it, and reports success
 * through the toast and completion LiveData. If the repository returns false, only the "already
 * exists" toast is posted and nothing else runs. Any exception is logged and swallowed, so
 * completionLiveData is not posted in that case.
 */
package goals.revamp.coroutines

import android.app.Application
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.LogHelper

class AddCoreValueGoalJob(private val viewModel: AddNewGoalsViewModel, private val goalId: String, private val endDate: CustomDate?) {

    suspend fun execute() {
        try {
            val isSuccess = viewModel.repository.addGoal(viewModel.goal, goalId, true)
            if (!isSuccess) {
                viewModel.toastMessage.postValue(viewModel.getApplication<Application>().applicationContext.getString(R.string.coreValueAlreadyExists))
                return
            }
            AddNewGoalsViewModel.setNotificationForFirestoreGoal(viewModel, viewModel.goal)
            // The persistence calls are keyed by both goalId and type, so if either is null they
            // are skipped, but scheduling and the success messages still run.
            if (viewModel.goal.type != null && viewModel.goal.goalId != null) {
                val persistence = (viewModel.getApplication<Application>().applicationContext as MyApplication).getGoalsPersistence()
                persistence.setGoalScheduled(viewModel.goal.goalId!!, viewModel.goal.type!!, viewModel.goal.notificationScheduled == true)
                // A null endDate deletes any stored end date instead of leaving an old one behind.
                if (endDate != null) {
                    persistence.setGoalEndDate(viewModel.goal.goalId!!, viewModel.goal.type!!, endDate.time)
                } else {
                    persistence.deleteGoalEndDate(viewModel.goal.goalId!!, viewModel.goal.type!!)
                }
            }
            viewModel.goalScheduler.scheduleGoal(viewModel.goal, viewModel.getApplication<Application>().applicationContext)
            viewModel.toastMessage.postValue(viewModel.getApplication<Application>().applicationContext.getString(R.string.skillSavedSuccessfully))
            // postValue is used throughout because execute may run off the main thread.
            viewModel.completionLiveData.postValue(true)
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
