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
 * Changes a done date to skipped (value 3) from state 2 with a delta of 0, passing is_skipped and
 * mi_items_count.
 */
class SkipDoneClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        goalDate.setVal(3)
        // The extra bundle gets the same two removals as the analytics bundle, so neither carries
        // those flags.
        fragment.viewModel.addOrUpdateTrack(2, goalDate, date, 0, args, Bundle().apply {
            putAll(fragment.eventParams)
            remove("is_intention_statement_added")
            remove("is_note_added")
            putBoolean("is_skipped", true)
            putInt("mi_items_count", fragment.goalsViewModel.miItemsCount)
        })
        dialog.dismiss()

        val bundle = Bundle().apply {
            putAll(fragment.eventParams)
            remove("is_intention_statement_added")
            remove("is_note_added")
            putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
            putString("source", "goals_view_detail")
            // done is the status before the tap; the event name records the switch to skip.
            putString("current_status", "done")
            putBoolean("is_mi", fragment.viewModel.goal?.motivationalInterviewPendingForTrack?.first != null)
        }
        // Logged after dismissing the dialog, so the dialog closes even if logging fails.
        AnalyticsHelper.logEvent("goals_skip_cta", bundle)


    }
}
