/*
 * Deletes the view model's current goal and clears up after it. After a successful repository
 * delete, it reruns the goal's notification handling and drops the stored goal info for the course
 * and type. It then starts the track-stats job in the background without waiting for it. Next it
 * shows a success toast, records goalDeleted in savedState, informs goalScheduler and marks the
 * flow complete. A failed delete only shows a failure toast.
 */
package goals.revamp.coroutines

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

/**
 * Must be called on the main thread because the toast and completion updates use setValue.
 */
suspend fun removeGoalSuspend(viewModel: AddNewGoalsViewModel, goalId: String, courseId: String) {
    try {
        if (viewModel.repository.deleteGoal(viewModel.goal, goalId, false)) {
            AddNewGoalsViewModel.setNotificationForFirestoreGoal(viewModel, viewModel.goal)
            viewModel.goal.type?.let { _type ->
                (viewModel.getApplication<Application>().applicationContext as MyApplication).goalsPersistence.deleteGoalInfo(courseId, _type)
            }
            viewModel.goal.courseName?.let { _courseName ->
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    // Launched without being awaited, so completion can be signalled before this
                    // job finishes.
                    DeleteGoalTrackStatsJob(viewModel, courseId, _courseName).execute()
                }
            }
            viewModel.toastMessage.setValue(viewModel.getApplication<Application>().applicationContext.getString(R.string.removed_successfully))
            viewModel.savedState.putBoolean("goalDeleted",true)
            viewModel.goalScheduler.onGoalDeleted(viewModel.goal, viewModel.getApplication<Application>().applicationContext)
            viewModel.completionLiveData.setValue(true)
        } else {
            viewModel.toastMessage.setValue(viewModel.getApplication<Application>().applicationContext.getString(R.string.failure_remove_goal))
        }
    } catch (e: Exception) {
        LogHelper.e(viewModel.logTag, e)
    }
}
