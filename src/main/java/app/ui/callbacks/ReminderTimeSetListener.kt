/*
 * Stores a picked reminder hour and minute in the owner's calendar while keeping its date, saves
 * the resulting epoch milliseconds as the reminder timestamp, and shows a formatted label.
 */
package app.ui.callbacks

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.library.DateFormatUtil
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class ReminderTimeSetListener(val owner: CourseFragment) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        owner.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        owner.calendar.set(Calendar.MINUTE, minute)
        val day = owner.calendar.get(Calendar.DAY_OF_MONTH)
        owner.reminderSettings().timestamp = owner.calendar.timeInMillis
        // The label is the day number, its suffix from DateFormatUtil, then the English month and
        // 12-hour time, built from whole seconds at the owner's offset.
        owner.timeLabel = "${day}${DateFormatUtil.getDaySuffix(owner.calendar.get(Calendar.DAY_OF_MONTH))} ${LocalDateTime.ofEpochSecond(owner.calendar.timeInMillis / 1000, 0, owner.timeZone).format(
                DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))}"
        owner.binding?.reminderTimeView?.text = owner.timeLabel
    }
}
