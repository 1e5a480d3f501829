/*
 * Loads one month of goal tracking for the calendar view model and records it with
 * storeMonthTracks. It works on a half-open range from the first of the month to the first of the
 * next month, in epoch seconds. A null firstGoalId means first load: the goal, its track count and
 * the month's dates are fetched concurrently, then the goal's range, count and first-load flag are
 * set. Later calls fetch only the dates. Any exception is logged under the view model's tag and
 * swallowed, so fields set before the failure stay set.
 */
package goals.revamp.coroutines

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.time.YearMonth
import java.util.Calendar

internal suspend fun CoroutineScope.fetchTrackListForMonth(viewModel: GoalsRevampDetailCalendarViewModel, yearMonth: YearMonth) {
    try {
        val monthStart = Calendar.getInstance()
        // Clearing the time-of-day fields makes the computed instant midnight in the default zone,
        // so each bound falls on a day boundary.
        monthStart.clear(Calendar.HOUR_OF_DAY)
        monthStart.clear(Calendar.AM_PM)
        monthStart.clear(Calendar.MINUTE)
        monthStart.clear(Calendar.HOUR)
        monthStart.clear(Calendar.SECOND)
        monthStart.clear(Calendar.MILLISECOND)
        monthStart[Calendar.YEAR] = yearMonth.year
        // Calendar months are zero-based, so a YearMonth with monthValue 3 becomes MONTH 2.
        monthStart[Calendar.MONTH] = yearMonth.monthValue - 1
        monthStart[Calendar.DAY_OF_MONTH] = 1

        val monthEnd = Calendar.getInstance()
        monthEnd.clear(Calendar.HOUR_OF_DAY)
        monthEnd.clear(Calendar.AM_PM)
        monthEnd.clear(Calendar.MINUTE)
        monthEnd.clear(Calendar.HOUR)
        monthEnd.clear(Calendar.SECOND)
        monthEnd.clear(Calendar.MILLISECOND)
        monthEnd[Calendar.YEAR] = yearMonth.year
        // Using the unreduced monthValue gives the first day of the following month. For December,
        // index 12 rolls into January of the next year on a lenient Calendar.
        monthEnd[Calendar.MONTH] = yearMonth.monthValue
        monthEnd[Calendar.DAY_OF_MONTH] = 1

        val repo = viewModel.goalsRepository
        // The repository bounds are divided by 1000 below, so the range is passed in seconds.
        if (viewModel.firstGoalId == null) {
            // First load: fetch the goal, its track count and this month's dates together
            val results = listOf(
                async { repo.fetchGoal(viewModel.goalTitle, viewModel.userId) },
                async { repo.fetchGoalTrackCounts(viewModel.goalTitle, viewModel.userId) },
                async { repo.fetchTrackDatesInRange(viewModel.userId, viewModel.goalTitle, monthStart.timeInMillis / 1000, monthEnd.timeInMillis / 1000) },
            ).awaitAll()
            // A result of an unexpected type becomes null here rather than throwing.
            viewModel.goal = results[0] as? FirestoreGoal
            // A one-off goal's range is its scheduled calendar month. The scheduledDate time is
            // treated as seconds and multiplied by 1000 to get millis.
            if (viewModel.goal?.type == "activity_once") {
                val startCal = with(Calendar.getInstance()) {
                    timeInMillis = viewModel.goal!!.scheduledDate.time * 1000
                    clear(Calendar.HOUR_OF_DAY)
                    clear(Calendar.AM_PM)
                    clear(Calendar.MINUTE)
                    clear(Calendar.HOUR)
                    clear(Calendar.SECOND)
                    clear(Calendar.MILLISECOND)
                    this[Calendar.DAY_OF_MONTH] = 1
                    this
                }
                viewModel.firstGoalId = startCal.timeInMillis
                // Last day of the scheduled month
                startCal.add(Calendar.MONTH, 1)
                // Subtracting 86,400,000 ms from the next month's first day gives the start of the
                // scheduled month's last day.
                viewModel.secondGoalId = startCal.timeInMillis - 24 * 60 * 60 * 1000
            } else {
                // Without a goal start date, the range starts now.
                viewModel.firstGoalId = if (viewModel.goal != null && viewModel.goal!!.startDate != null) viewModel.goal!!.startDate!!.time * 1000 else Calendar.getInstance().timeInMillis
                // A missing or zero end date leaves secondGoalId null, meaning no end bound.
                viewModel.secondGoalId = if (viewModel.goal?.endDate != null && viewModel.goal?.endDate?.time != 0L) viewModel.goal?.endDate?.time?.times(1000) else null
            }
            // A missing or non-Int count is read as 0, which also marks this as the first load.
            val trackCount = results[1] as? Int ?: 0
            viewModel.isFirstLoad = trackCount == 0
            viewModel.countLiveData.value = trackCount
            (results[2] as? List<*>)?.map { it as GoalDateObj }?.let {
                viewModel.storeMonthTracks(yearMonth, it)
            }
        } else {
            // A null result leaves the month's stored tracks untouched.
            repo.fetchTrackDatesInRange(
                viewModel.userId,
                viewModel.goalTitle,
                monthStart.timeInMillis / 1000,
                monthEnd.timeInMillis / 1000
            )?.let { viewModel.storeMonthTracks(yearMonth, it) }
        }
    } catch (e: Exception) {
        LogHelper.e(viewModel.logTag, e)
    }
}
