package tracker.insights

import java.util.Calendar

private class ResetInsightsValueJob(private val viewModel: TrackerRevampInsightsViewModel) {
    suspend fun run() {
        val periodSelection = viewModel.periodSelection
        val dateUtils = viewModel.dateUtils
        // Week starts at the current week, month at the month holding the selected end, otherwise
        // the earliest date.
        val minTime = when (periodSelection.currentSelectedDurationType) {
            DurationType.WEEK -> dateUtils.startOfWeek().timeInMillis
            DurationType.MONTH -> dateUtils.startOfMonth(periodSelection.selectedEndTime).timeInMillis
            else -> periodSelection.minDate
        }
        val maxTime = when (periodSelection.currentSelectedDurationType) {
            // Month ranges end at month end; all others end now.
            DurationType.MONTH -> dateUtils.endOfMonth(minTime)
            else -> Calendar.getInstance()
        }.timeInMillis
        periodSelection.selectedStartTime = minTime
        periodSelection.selectedEndTime = maxTime
        // The label is refreshed only after both bounds are set.
        viewModel.updatePeriodLabel(isUpdatingPeriodTypes = false)
    }
}
