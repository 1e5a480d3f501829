/*
 * Launches the third-time feedback popup on the view model's scope when the repository's track
 * count for the two given ids is three. It returns early once FeedbackTriggerManager reports that
 * feedback as consumed.
 */
package goals.revamp.coroutines

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.launch

internal suspend fun GoalsRevampViewModel.checkGoalTrackedThreeTimes(firstGoalId: String, secondGoalId: String) {
        if (FeedbackTriggerManager.isConsumed(FeedbackType.GOAL_TRACKED_THIRD_TIME)) return

        val trackedCount = goalsRepository.fetchGoalTrackCounts(firstGoalId,secondGoalId)

        // The count must equal 3 exactly, so a count of 2 or 4 shows nothing.
        if (trackedCount == 3) {
            viewModelScope.launch {
                showGoalTrackedThreeTimeFeedbackPopup()
            }
        }
    }
