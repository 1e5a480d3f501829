/*
 * Applies a time chosen in a TimePickerDialog to a fragment's calendar, keeping its date and
 * seconds. Kind 0 writes hour and minute into N19ScreenFragment's calendar and shows the time in
 * its text view. Any other kind updates GoalScreen's calendar and calls refreshTime.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import base.BaseFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class TimeSetListener2(val fragment: BaseFragment, val kind: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(p0: TimePicker?, hourOfDay: Int, minute: Int) {
        when (kind) {
            0 -> {
                val f = fragment as N19ScreenFragment
                f.calendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                // Epoch seconds are shifted by the fragment's zoneOffset to give local time; for
                // example, 14:05 is shown as 02:05 PM.
                f.binding?.timeText?.text = LocalDateTime.ofEpochSecond(f.calendar.timeInMillis / 1000, 0, f.zoneOffset)
                    .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
            }
            else -> {
                val f = fragment as GoalScreen
                f.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                f.calendar.set(Calendar.MINUTE, minute)
                f.refreshTime()
            }
        }
    }
}
