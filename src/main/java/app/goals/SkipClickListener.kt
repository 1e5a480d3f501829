package app.goals

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.calendar.CalendarDate
import com.dorrino.b2b.components.goals.model.GoalDateObj
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Marks the date skipped (value 3) from state 1, counting it with a delta of 1 and passing
 * is_skipped and mi_items_count.
 */
class SkipClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        goalDate.setVal(3)
        fragment.viewModel.apply {
            val extra = Bundle().apply {
                putAll(fragment.eventParams)
                remove("is_intention_statement_added")
                remove("is_note_added")
                putBoolean("is_skipped", true)
                putInt("mi_items_count", fragment.goalsViewModel.miItemsCount)
            }
            // The extra bundle is built first because it is handed to addOrUpdateTrack, separate
            // from the analytics bundle below.
            addOrUpdateTrack(1, goalDate, date, 1, args, extra)
            dialog.dismiss()

            // On the first load the goal is also pushed to goalsViewModel; this is skipped when
            // goal is null.
            if (isFirstLoad) {
                goal?.let { fragment.goalsViewModel.updateGoal(it) }
            }

            val bundle = Bundle().apply {
                putAll(fragment.eventParams)
                remove("is_intention_statement_added")
                remove("is_note_added")
                // Seconds are truncated by the division, so milliseconds in the formatted date are
                // always zero.
                putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
                putString("source", "goals_view_detail")
                // none is the status before the tap, since an untracked date has no prior status.
                putString("current_status", "none")
                putBoolean("is_mi", goal?.motivationalInterviewPendingForTrack?.first != null)
            }
            AnalyticsHelper.logEvent("goals_skip_cta", bundle)
        }


    }
}
