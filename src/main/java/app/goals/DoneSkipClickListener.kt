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
 * Moves a skipped date to done (value 2) from state 3 with a delta of 0, since the entry stays
 * counted either way.
 */
class DoneSkipClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {

    override fun onClick(v: View?) {
        goalDate.setVal(2)
        fragment.viewModel.apply {
            addOrUpdateTrack(3, goalDate, date, 0, args, null)
            dialog.dismiss()

            val bundle = Bundle().apply {
                // Copied before the removals so fragment-level params are kept while the two note
                // and intention flags are dropped.
                putAll(fragment.eventParams)
                remove("is_intention_statement_added")
                remove("is_note_added")
                putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
                putString("source", "goals_view_detail")
                // Reports the status before the tap, which is skip; no undo_status is set for this
                // event.
                putString("current_status", "skip")
                putBoolean("is_mi", goal?.motivationalInterviewPendingForTrack?.first != null)
            }
            AnalyticsHelper.logEvent("goals_done_cta", bundle)
        }

    }
}
