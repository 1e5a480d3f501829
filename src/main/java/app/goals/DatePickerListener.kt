package app.goals

import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import java.util.Calendar
import java.util.TimeZone

/**
 * The day picked on the goals dashboard's calendar: the analytics dates move to it (the day shown
 * before becomes the previous one) and that day's goals are loaded. The picker gives the day at UTC
 * midnight; the same calendar day is taken in local time.
 */
class DatePickerListener(
    val calendarUtils: CalendarUtils,
    val goalsViewModel: GoalsRevampViewModel,
    val fragment: GoalsRevampListingFragment,
) : (Long) -> Unit {
    override fun invoke(selection: Long) {
        try {
            val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
            val day = Calendar.getInstance().apply {
                clear()
                set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
            }
            goalsViewModel.updateAnalyticsDates(day.timeInMillis, goalsViewModel.selectedDate.time)
            goalsViewModel.refresh(day.time)
        } catch (ex: Exception) {
            LogHelper.e(fragment.logTag, ex)
        }
    }
}
