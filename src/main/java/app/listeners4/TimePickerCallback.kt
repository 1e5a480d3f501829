/*
 * Sets the hour and minute from a time picker on the calendar held by one of three fragments,
 * chosen by branch, then rebuilds that fragment's displayed time from the calendar. Branches 0 and
 * 1 also store a day-of-month-plus-suffix label in formattedTime and write the calendar's epoch
 * milliseconds to the view model's reminderTime. The other branch writes a full date-time string
 * straight into its dateView. owner must be the fragment type that its branch casts to.
 */
package app.listeners4

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import app.callbacks6.ImageAttachFragment
import app.library.DateFormatUtil
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Applies the picked time to the owning fragment's calendar and shows the
 * formatted result in that fragment's view.
 */
class TimePickerCallback(
    val owner: Fragment,
    val branch: Int
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        when (branch) {
            1 -> {
                val outer = owner as ImageAttachFragment
                // Only the hour and minute change; the calendar's date, seconds and milliseconds
                // stay as they were.
                outer.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                outer.calendar.set(Calendar.MINUTE, minute)
                outer.viewModel()
                // For the 3rd of January at 21:05 this gives "3" + daySuffix(3) + " Jan, 09:05
                // PM". hh gives 12-hour time, and the fixed English locale keeps the month and
                // AM/PM names in English.
                outer.formattedTime =
                    outer.calendar.get(Calendar.DAY_OF_MONTH).toString() +
                        DateFormatUtil.daySuffix(outer.calendar.get(Calendar.DAY_OF_MONTH)) +
                        " " +
                        LocalDateTime.ofEpochSecond(
                            (outer.calendar.timeInMillis / 1000), 0, outer.zoneOffset
                        ).format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
                // Stored in milliseconds, not in the seconds used for formatting.
                outer.viewModel().reminderTime = outer.calendar.timeInMillis
                outer.binding?.apply {
                    labelView.text = outer.formattedTime
                }
            }
            0 -> {
                val outer = owner as ImageRemoveDialogFragment
                outer.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                outer.calendar.set(Calendar.MINUTE, minute)
                outer.viewModel()
                outer.formattedTime =
                    outer.calendar.get(Calendar.DAY_OF_MONTH).toString() +
                        DateFormatUtil.daySuffix(outer.calendar.get(Calendar.DAY_OF_MONTH)) +
                        " " +
                        LocalDateTime.ofEpochSecond(
                            (outer.calendar.timeInMillis / 1000), 0, outer.zoneOffset
                        ).format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
                // calendar.time.time is the same millisecond value as the timeInMillis used in
                // branch 1.
                outer.viewModel().reminderTime = outer.calendar.time.time
                outer.binding?.apply {
                    subtitleText.text = outer.formattedTime
                }
            }
            else -> {
                val outer = owner as N19ScreenFragment
                outer.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                outer.calendar.set(Calendar.MINUTE, minute)
                outer.binding?.apply {
                    // Dividing by 1000 drops the milliseconds, and outer.zoneOffset decides which
                    // local clock time is shown, as a two-digit day, abbreviated month, four-digit
                    // year and 12-hour time.
                    dateView?.text =
                        LocalDateTime.ofEpochSecond(
                            (outer.calendar.timeInMillis / 1000), 0, outer.zoneOffset
                        ).format(DateTimeFormatter.ofPattern("dd.MMM.yyyy hh:mm a").withLocale(Locale.ENGLISH))
                }
            }
        }
    }
}
