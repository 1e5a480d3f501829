/*
 * After a time is chosen, opens a date picker that starts on the stored calendar's date. The hour
 * and minute are handed on to DateSetListener, so both choices end up in one timestamp.
 */
package app.ui.goals

import android.app.DatePickerDialog
import android.widget.TimePicker
import com.dorrino.b2b.utils.Utils

class TimeSetListener(
    private val host: GoalsRevampNotificationFragment,
    private val calendar: java.util.Calendar,
    private val dateTitle: String
) : android.app.TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker, hour: Int, minute: Int) {
        val dialog = DatePickerDialog(
            host.requireContext(),
            DateSetListener(host, dateTitle, hour, minute),
            calendar.get(java.util.Calendar.YEAR),
            calendar.get(java.util.Calendar.MONTH),
            calendar.get(java.util.Calendar.DAY_OF_MONTH)
        )
        // The seconds value is multiplied by 1000 because minDate takes milliseconds.
        dialog.datePicker.minDate = Utils.getTodayTimeInSeconds() * 1000
        dialog.setTitle("Select Day")
        dialog.show()
    }
}
