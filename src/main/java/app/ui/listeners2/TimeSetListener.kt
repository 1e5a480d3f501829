/*
 * Writes the picked hour and minute into the Calendar held by the shared reference, leaving its
 * date untouched, then runs the callback, which therefore sees the updated time.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.ui.actions.DialogActionLambda
import java.util.Calendar
import kotlin.jvm.internal.Ref

class TimeSetListener(
    private val calendar: Ref.ObjectRef<*>,
    private val callback: DialogActionLambda
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val calendar = calendar
        val callback = callback
            (calendar.element as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
            }
            callback.invoke()
    }

}
