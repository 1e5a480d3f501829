/*
 * Loads the signed-in user's visible goals for today into notificationModels through
 * VisibleGoalsCollector; without a signed-in user nothing runs, and thrown exceptions are only
 * logged.
 */
package app.experiment.notifications

import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun FetchVisibleGoalsContinuation(viewModel: ExperimentNotificationsViewModel) {
    try {
        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser
        user?.uid?.apply {
            // Today's calendar time is passed in whole seconds, e.g. 86_400_123 ms becomes 86_400.
            viewModel.tracker.fetchVisibleGoals(
                this,
                Utils.todayCalendar.timeInMillis / 1000,
                MutableStateFlow(0)
            ).collect(VisibleGoalsCollector(viewModel))
        }
    } catch (e: Exception) {
        LogHelper.e(viewModel.logTag, e)
    }
}
