package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.ui.binding2.FragmentN23aBinding
import com.dorrino.b2b.components.bririRia.fragments.N23AScreenFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Time step of N23A's date-then-time flow: the picked time goes into the fragment's calendar (on
 * the date picked before) and the time label shows the result, e.g. "2nd Mar, 09:05 AM".
 */
class TimePickerListener2(
    private val fragment: N23AScreenFragment,
    private val binding: FragmentN23aBinding,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val calendar = fragment.calendar
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        val day = calendar.get(Calendar.DATE)
        binding.timeText.text = day.toString() + N23AScreenFragment.getOrdinalSuffix(day) + " " +
            SimpleDateFormat("MMM, hh:mm a", Locale.ENGLISH).format(calendar.time)
    }
}
