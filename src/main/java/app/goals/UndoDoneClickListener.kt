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
 * Undoes a done mark: the value returns to 1 and the track moves from state 2 with a delta of -1.
 */
class UndoDoneClickListener(
    val goalDate: GoalDateObj, val fragment: GoalsCalendarFragment, val date: CalendarDate,
    val args: Bundle, val dialog: Dialog, val calendar: Calendar
) : View.OnClickListener {
    override fun onClick(v: View?) {
        goalDate.setVal(1)
        fragment.viewModel.apply {
            addOrUpdateTrack(2, goalDate, date, -1, args, null)
            dialog.dismiss()

            val bundle = Bundle().apply {
                putAll(fragment.eventParams)
                remove("is_intention_statement_added")
                remove("is_note_added")
                putString("current_status", "done")
                putString("undo_status", "none")
                putString("source", "goals_view_detail")
                putString("date", LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, fragment.zoneOffset).atOffset(fragment.zoneOffset).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)))
                // goal_track_count is added only when both goal and trackedGoalCount are non-null;
                // a Long count narrows with toInt.
                goal?.let { goalObject ->
                    goalObject.trackedGoalCount?.let { count ->
                        putInt("goal_track_count", count.toInt())
                    }
                }
                // Unlike goal_track_count, is_mi is always present and false when goal is null.
                putBoolean("is_mi", goal?.motivationalInterviewPendingForTrack?.first != null)
            }
            AnalyticsHelper.logEvent("goals_undo_cta", bundle)
        }
    }
}
