/*
 * Resets the selected period to the default span for the current duration type and then refreshes
 * the label. Weekly starts at this week's start, monthly at the start of the month holding the old
 * selectedEndTime, and other types at minDate.
 */
package tracker.insights

import app.dashboard.course.CalendarUtils
import app.mood2.PeriodType
import java.util.Calendar

private class ResetInsightsValueJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        val periodSelection = viewModel.periodSelection
        val minTime = when (periodSelection.currentSelectedDurationType) {
            PeriodType.WEEKLY -> CalendarUtils.startOfWeek().timeInMillis
            PeriodType.MONTHLY -> CalendarUtils.startOfMonth(periodSelection.selectedEndTime).timeInMillis
            else -> periodSelection.minDate
        }
        // Only monthly ends at that month's end; every other type ends now.
        val maxTime = when (periodSelection.currentSelectedDurationType) {
            PeriodType.MONTHLY -> CalendarUtils.endOfMonth(minTime)
            else -> Calendar.getInstance()
        }.timeInMillis
        // Both bounds are assigned after they are computed, because the monthly start reads the
        // old selectedEndTime.
        periodSelection.selectedStartTime = minTime
        periodSelection.selectedEndTime = maxTime
        viewModel.updatePeriodLabel(isWeekChanged = false)
    }
}
