package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Time picker of the sleep and feedback template screens: the picked hour and minute go into the
 * calendar held in [selected], then [onTimePicked] shows the new time.
 */
class TimePickerListener3(
    private val selected: Ref.ObjectRef<Calendar>,
    private val onTimePicked: () -> Any?,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        selected.element.set(Calendar.HOUR_OF_DAY, hourOfDay)
        selected.element.set(Calendar.MINUTE, minute)
        onTimePicked()
    }
}
