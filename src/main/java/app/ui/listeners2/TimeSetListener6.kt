/*
 * Handles a time-picker result by writing the chosen hour and minute into a Calendar owned by a
 * screen fragment, then shows the result in that fragment's binding. The type decides which
 * fragment class `fragment` is cast to, so a mismatched pair throws ClassCastException. Only the
 * time changes; the Calendar's date is kept. Both branches show the day of month with an ordinal
 * suffix, then a "MMM, hh:mm a" date-time. The N12C branch relies on its view model's util for
 * this, and the N6A branch builds it inline.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker

import screens.BaseScreenFragment

import com.dorrino.b2b.components.bririRia.fragments.N12CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N6AScreenFragment

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class TimeSetListener6(val fragment: BaseScreenFragment, val type: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // type 0 belongs to the N12C screen, every other type to the N6A screen
        when(type){
            0 -> {
                fragment as N12CScreenFragment
                fragment.calendarIllnessTaggerStart.set(Calendar.HOUR_OF_DAY,hourOfDay)
                fragment.calendarIllnessTaggerStart.set(Calendar.MINUTE,minute)
                // A null binding skips the display, but the Calendar still holds the new time.
                fragment.binding?.calendarIllnessTaggerStart?.text = "${fragment.calendarIllnessTaggerStart.get(Calendar.DAY_OF_MONTH)}${fragment.viewModel.util.getOrdinalSuffix(fragment.calendarIllnessTaggerStart.get(Calendar.DAY_OF_MONTH))} ${fragment.viewModel.util.formatDate(fragment.calendarIllnessTaggerStart.timeInMillis,"MMM, hh:mm a")}"
            }

            else -> {
                fragment as N6AScreenFragment
                fragment.selectedTime.set(Calendar.HOUR_OF_DAY,hourOfDay)
                fragment.selectedTime.set(Calendar.MINUTE,minute)
                // 11, 12 and 13 take "th"; other days use their last digit, e.g. 22 % 10 = 2 gives
                // "22nd", 31 gives "31st".
                val day = StringBuilder(fragment.selectedTime.get(Calendar.DAY_OF_MONTH).toString()).append(arrayOf(11,12,13).contains(
                    fragment.selectedTime.get(
                        Calendar.DAY_OF_MONTH
                    )).let {
                    if(it) "th" else when(fragment.selectedTime.get(Calendar.DAY_OF_MONTH) % 10){
                        1->"st"
                        2->"nd"
                        3->"rd"
                        else->"th"
                    }
                }).append(" ").append(LocalDateTime.ofEpochSecond(fragment.selectedTime.timeInMillis/1000,0,fragment.zoneOffset).format(
                    DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))).toString()
                fragment.binding?.calendar2?.setText(day)
            }
        }
    }
}
