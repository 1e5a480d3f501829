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
 * Marks an untracked date done (value 2) from state 1 with a delta of 1; no extra bundle is sent.
 */
class DoneClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        goalDate.setVal(2)
        fragment.viewModel.addOrUpdateTrack(1, goalDate, date, 1, args, null)
        dialog.dismiss()

        val bundle = Bundle().apply {
            putAll(fragment.eventParams)
            remove("is_intention_statement_added")
            remove("is_note_added")
            // Formatted at the fragment's offset; e.g. epoch 0 at +00:00 gives
            // 1970-01-01T00:00:00.000Z, as XXX prints Z for zero.
            putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
            putString("source", "goals_view_detail")
            putString("current_status", "none")
            // is_mi is true whenever the pending interview pair has a non-null first element.
            putBoolean("is_mi", fragment.viewModel.goal?.motivationalInterviewPendingForTrack?.first != null)
        }
        AnalyticsHelper.logEvent("goals_done_cta", bundle)
    }
}
