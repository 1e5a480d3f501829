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
 * Undoes a skip: the date's value goes back to 1 and the track is updated from state 3 with a
 * delta of -1.
 */
class UndoSkipClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {

    override fun onClick(v: View?) {
        goalDate.setVal(1)
        fragment.viewModel.apply {
            // No extra bundle is passed here, unlike the skip listeners which send is_skipped and
            // mi_items_count.
            addOrUpdateTrack(3, goalDate, date, -1, args, null)
            dialog.dismiss()

            val bundle = Bundle().apply {
                putAll(fragment.eventParams)
                // These two flags are copied from the fragment's event params but dropped so they
                // never reach this event.
                remove("is_intention_statement_added")
                remove("is_note_added")
                putString("current_status", "skip")
                putString("undo_status", "none")
                putString("source", "goals_view_detail")
                // Whole seconds only, so the millisecond field always prints .000; e.g.
                // 1700000000123 ms at +05:30 gives 2023-11-15T03:43:20.000+05:30.
                putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
                putBoolean("is_mi", goal?.motivationalInterviewPendingForTrack?.first != null)
            }
            AnalyticsHelper.logEvent("goals_undo_cta", bundle)
        }
    }
}
