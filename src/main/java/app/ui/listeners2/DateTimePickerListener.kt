/*
 * Takes the date chosen in a date picker dialog, writes its year, month and day into the calendar
 * of the fragment that opened it, and then shows the time picker, so the date step always leads
 * into the time step.
 */
package app.ui.listeners2

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.widget.DatePicker
import screens.BaseScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N6AScreenFragment

class DateTimePickerListener(
    private val bottomSheetFragment: BaseScreenFragment,
    private val timePicker: TimePickerDialog,
    private val callingScreen: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // 0 is the N12C screen, any other value the N6A screen
        when (callingScreen) {
            0 -> {
                // The cast throws a ClassCastException unless the fragment passed in matches
                // callingScreen.
                val n12cObj = bottomSheetFragment as N12CScreenFragment
                n12cObj.calendar.set(year, month, dayOfMonth)
                timePicker.show()
            }
            else -> {
                val n6aObj = bottomSheetFragment as N6AScreenFragment
                n6aObj.calendar.set(year, month, dayOfMonth)
                timePicker.show()
            }
        }
    }
}
