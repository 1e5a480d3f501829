/*
 * Handles a date pick for one of three fragments, chosen by kind: 0 is CourseFragment, 1 is
 * JournalFeelingFragment and any other value is N4ScreenFragment. Each branch writes the picked
 * date into that fragment's calendar and then opens the time picker, so the date is set before the
 * time is chosen.
 */
package app.ui.callbacks

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import app.callbacks6.JournalFeelingFragment
import com.dorrino.b2b.components.bririRia.fragments.N4ScreenFragment

class DispatchingDateSetListener(
    val owner: Fragment,
    val timePicker: TimePickerDialog,
    val kind: Int,
) : DatePickerDialog.OnDateSetListener {

    /**
     * The month is passed to the calendar exactly as DatePicker reports it.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        when (kind) {
            0 -> {
                val fragment = owner as CourseFragment
                fragment.calendar.apply {
                    set(year, month, dayOfMonth)
                }
                timePicker.show()
            }
            1 -> {
                val fragment = owner as JournalFeelingFragment
                fragment.calendar.apply {
                    set(year, month, dayOfMonth)
                }
                timePicker.show()
            }
            else -> {
                val fragment = owner as N4ScreenFragment
                fragment.calendar.apply {
                    set(year, month, dayOfMonth)
                }
                timePicker.show()
            }
        }
    }
}
