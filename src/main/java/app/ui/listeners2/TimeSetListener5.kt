/*
 * Writes the picked hour and minute into the fragment's selected date, leaving its other fields as
 * they are, then builds a label, stores it as the fragment's user input and shows it.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.ui.binding2.N8bScreenBinding
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import app.callbacks5.MultiTypeHolder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Stores the picked time and shows it as the day of month with its suffix,
 * followed by the formatted date and time.
 */
class TimeSetListener5(
    val fragment: N8BScreenFragment,
    val binding: N8bScreenBinding,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(timePicker: TimePicker?, hour: Int, minute: Int) {
        val n8BScreenFragment: N8BScreenFragment = fragment
        n8BScreenFragment.selectedDate.set(Calendar.HOUR_OF_DAY, hour)
        n8BScreenFragment.selectedDate.set(Calendar.MINUTE, minute)
        val dayOfMonth = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
        val suffixDay: Int = n8BScreenFragment.selectedDate.get(Calendar.DAY_OF_MONTH)
        val daySuffix = MultiTypeHolder.getOrdinalSuffix(suffixDay)
        // Milliseconds are truncated to whole seconds because ofEpochSecond takes seconds and a
        // separate nanosecond field, passed as 0.
        val epochSeconds = n8BScreenFragment.selectedDate.timeInMillis / 1000L
        // The label's month and time use the fragment's zoneOffset, while the day number comes
        // from the Calendar's own zone, so the two must agree.
        val dateTime = LocalDateTime.ofEpochSecond(epochSeconds, 0, n8BScreenFragment.zoneOffset)
        val formatter = DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
        // For example, day 3 at 14:05 in March gives "3", the suffix, then " Mar, 02:05 PM".
        val text = dayOfMonth.toString() + daySuffix + " " + dateTime.format(formatter)
        n8BScreenFragment.userInput = text
        binding.selectedTimeText.text = text
    }
}
