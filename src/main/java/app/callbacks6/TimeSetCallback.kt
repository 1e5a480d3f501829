/*
 * Writes a time picked in a time picker into a calendar on the hosting fragment and refreshes that
 * fragment's date display; kind selects the fragment type. The last branch runs in the opposite
 * order, setting the time first and then opening a date picker.
 */
package app.callbacks6

import android.widget.TimePicker
import androidx.fragment.app.Fragment
import app.library.DateFormatUtil
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.ContentFragment
import app.ui.listeners2.DatePickerListener
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment
import com.dorrino.b2b.widgets.QuicksandTextView
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import android.app.DatePickerDialog
import android.app.TimePickerDialog

class TimeSetCallback(private val fragment: Fragment, private val kind: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when (kind) {
            0 -> {
                val f = fragment as JournalFeelingFragment
                f.calendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                val day = f.calendar.get(Calendar.DAY_OF_MONTH)
                f.viewModel
                // Builds text such as "3" + daySuffix(3) + " Mar, 09:05 PM" for the 3rd of March
                // at 21:05. Epoch seconds are turned into local time using the fragment's
                // zoneOffset, and Locale.ENGLISH keeps the month and AM/PM English on any device
                // locale.
                f.dateText = day.toString() + DateFormatUtil.daySuffix(f.calendar.get(Calendar.DAY_OF_MONTH)) + " " + LocalDateTime.ofEpochSecond(
                    f.calendar.timeInMillis / 1000,
                    0,
                    f.zoneOffset
                ).format(
                    DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(
                        java.util.Locale.ENGLISH
                    )
                )
                // The view model receives the same instant in milliseconds.
                f.viewModel.selectedDateTimeMillis = f.calendar.timeInMillis
                // dateText is stored either way, but the label only changes while a binding
                // exists.
                f.binding?.let { it.dateLabel.text = f.dateText }
            }
            1 -> {
                val f = fragment as N17AScreenFragment
                f.dateTime.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                f.updateDateText()
            }
            2 -> {
                val fragment = fragment as ContentFragment
                fragment.apply {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    // Only this branch zeroes the seconds; the others keep whatever seconds the
                    // calendar held.
                    calendar.set(Calendar.SECOND, 0)
                }
                fragment.updateDisplay()
            }
            else -> {
                val fragment = fragment as AdvisorFragment
                fragment.calendar.apply {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                // The date picker opens on the calendar's current date; Calendar.DATE is the same
                // field as DAY_OF_MONTH, and DatePickerListener receives the chosen date.
                val dialog = DatePickerDialog(
                    fragment.requireActivity(),
                    DatePickerListener(fragment),
                    fragment.calendar.get(Calendar.YEAR),
                    fragment.calendar.get(Calendar.MONTH),
                    fragment.calendar.get(Calendar.DATE),
                ).apply {
                    setTitle("Select Date")
                }
                dialog.show()
            }
        }
    }
}
