/*
 * Applies the hour and minute chosen in a `TimePickerDialog` to one of two fragments, chosen by
 * `screen`: 0 means `JournalFeelingFragment`, and any other value means `N4ScreenFragment`. The
 * `screen` value must match the fragment's real type, because the `as` cast throws
 * `ClassCastException` otherwise. Both branches change only the time fields of the fragment's
 * `calendar` and keep its date. They then rebuild a display string of the day, its suffix and the
 * month and time, and put it in `dateLabel`.
 */
package app.callbacks6

import android.app.TimePickerDialog
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import app.library.DateFormatUtil
import com.dorrino.b2b.components.bririRia.fragments.N4ScreenFragment
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class TimePickerListener(private val fragment: Fragment, private val screen: Int) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        when (screen) {
            0 -> {
                (fragment as JournalFeelingFragment).run {
                    calendar.apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    }
                    // The day number plus suffix is followed by, for example, "Mar, 09:05 PM". The
                    // millis are divided down to whole seconds (1,500 ms becomes 1 s) and shown at
                    // the fragment's `zoneOffset`, with English month names.
                    dateText =
                        "${calendar.get(Calendar.DAY_OF_MONTH)}${DateFormatUtil.getDaySuffix(calendar.get(Calendar.DAY_OF_MONTH))} ${
                            LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset).format(
                                DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
                            )
                        }"
                    // The view model gets the full calendar millis, including any seconds left in
                    // `calendar`, which the label does not show.
                    viewModel.selectedDateTimeMillis = calendar.timeInMillis
                    binding?.dateLabel?.setText(dateText)
                }
            }

            else -> {
                (fragment as N4ScreenFragment).run {
                    // Same steps as screen 0, but with `N4ScreenFragment`'s own suffix helper and
                    // no view-model update.
                    calendar.apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    }
                    dateString =
                        "${calendar.get(Calendar.DAY_OF_MONTH)}${N4ScreenFragment.getDaySuffix(calendar.get(Calendar.DAY_OF_MONTH))} ${
                            LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset).format(
                                DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH)
                            )
                        }"
                    binding?.dateLabel?.setText(dateString)
                }
            }
        }

    }
}
