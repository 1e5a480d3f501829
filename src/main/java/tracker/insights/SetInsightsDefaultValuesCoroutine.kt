/*
 * Sets the insights period to run from the start of this week (weekly) or this month (any other
 * type) until now. The earliest selectable date comes from the user's first tracker entry. It then
 * refreshes the period label and, when the user has more than five tracks, fires the mood-insights
 * feedback trigger.
 */
package tracker.insights

import app.dashboard.course.CalendarUtils
import app.mood2.PeriodType
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import java.util.Calendar
import kotlinx.coroutines.launch

 suspend fun TrackerRevampInsightsViewModel.setInsightsDefaultValues() {
    periodSelection.selectedStartTime = when (periodSelection.currentSelectedDurationType) {
        PeriodType.WEEKLY -> {
            CalendarUtils.startOfWeek().timeInMillis
        }

        else -> {
            val calendar = Calendar.getInstance()
            CalendarUtils.startOfMonth(calendar.timeInMillis).timeInMillis
        }
    }

    periodSelection.selectedEndTime = Calendar.getInstance().timeInMillis
    val entry = FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
        repository.getFirstMultiTrackerEntry(uid)
    }
    // Falls back to 0 when there is no signed-in user or no first entry.
    periodSelection.minDate = (entry?.date?.time ?: 0).times(1000)
    updatePeriodLabel(true)
    FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
        repository.fetchUserTrackedData(uid)?.let { stats ->
        if(stats.totalTracks>5)
            viewModelScope.launch {
                FeedbackTriggerManager.handleTrigger(FeedbackType.MOOD_INSIGHTS_VIEWED_WITH_MORE_THAN_FIVE_ENTRIES, DeliveryMode.IMMEDIATE, "")
            }
    }
    }
}
