/*
 * Turns a time picked in a TimePickerDialog into a Calendar for that time today, shows it on the
 * fragment as 12-hour text with an AM/PM marker, and stores that Calendar as the fragment's
 * selected time.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import com.dorrino.b2b.utils.Utils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class TimePickerListener(
    private val fragment: N19ScreenFragment,
) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Start of today shifted by the picked hour and minute
        val c = Calendar.getInstance()
        c.timeInMillis = Utils.getTodayTimeInSeconds() * 1000
        c.add(Calendar.HOUR_OF_DAY, hourOfDay)
        c.add(Calendar.MINUTE, minute)
        // Converts back to whole seconds and formats them with the fragment's zoneOffset; the
        // pattern hh:mm a gives 12-hour text, so 14:05 prints as 02:05 PM.
        val timeText = LocalDateTime.ofEpochSecond(c.timeInMillis / 1000, 0, fragment.zoneOffset)
            .format(
                DateTimeFormatter.ofPattern("hh:mm a")
                    .withLocale(Locale.ENGLISH)
            )
        fragment.binding?.timeText?.text = timeText
        fragment.selectedTime = c
    }
}
