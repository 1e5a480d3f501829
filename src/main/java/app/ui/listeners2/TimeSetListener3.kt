/*
 * Applies a time picked in a TimePickerDialog to one of three targets chosen by kind. It sets the
 * hour and minute on a Calendar, then either refreshes a date label or runs a callback. For kinds
 * 0 and 1 the owner is a fragment and the payload a binding, and the new label is the day number
 * with a suffix followed by the month and time. Any other kind takes a Calendar held in a ref plus
 * a callback. The caller must pass owner and payload types matching its kind, or the casts throw.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.widget.TimePicker
import app.dashboard.cards.CaseDispatchSupplier
import app.ui.binding2.MotivationalCardBinding
import app.ui.binding2.ScrollBinding
import com.dorrino.b2b.components.bririRia.fragments.N34AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N4BScreenFragment
import com.dorrino.b2b.utils.LogHelper
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * owner and payload are untyped, and their real types are fixed only by the value of kind.
 */
class TimeSetListener3(
    val kind: Int,
    val owner: Any,
    val payload: Any
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(
        view: TimePicker,
        hourOfDay: Int,
        minute: Int,
    ) {
        when (kind) {
            0 -> {
                val fragment = owner as N34AScreenFragment
                val binding = payload as MotivationalCardBinding
                // Only the hour and minute change, so the date already chosen on the calendar
                // stays.
                fragment.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                fragment.calendar.set(Calendar.MINUTE, minute)
                // Inside run, calendar and zoneOffset resolve against the fragment.
                fragment.dateText = fragment.run {
                    val day = calendar.get(Calendar.DATE)
                    val suffix1 = N34AScreenFragment.getOrdinalSuffix(day)
                    "$day$suffix1 ${
                        LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)
                            .format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
                    }"
                }
                binding.dateText.text = fragment.dateText
            }
            1 -> {
                val fragment = owner as N4BScreenFragment
                val binding = payload as ScrollBinding
                fragment.selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                fragment.selectedDate.set(Calendar.MINUTE, minute)
                fragment.screenState.activityDate = fragment.run {
                    ZoneId.systemDefault().rules.getOffset(Instant.now())
                    LogHelper.makeLogTag("NewDynamicTemplateActivityUtils")
                    val day = selectedDate.get(Calendar.DATE)
                    // 11th, 12th and 13th take "th" regardless of the last digit
                    val suffix = if (day in arrayOf(11, 12, 13)) {
                        "th"
                    } else {
                        when (day % 10) {
                            1 -> "st"
                            2 -> "nd"
                            3 -> "rd"
                            else -> "th"
                        }
                    }
                    "${selectedDate[Calendar.DATE]}$suffix ${
                        LocalDateTime.ofEpochSecond(selectedDate.timeInMillis / 1000, 0, zoneOffset)
                            .format(DateTimeFormatter.ofPattern("MMM, hh:mm a").withLocale(Locale.ENGLISH))
                    }"
                }
                binding.subtitleText.text = fragment.screenState.activityDate
            }
            else -> {
                // The Calendar inside the ref is changed in place, so whoever holds the ref sees
                // the new time.
                val dateRef = owner as Ref.ObjectRef<*>
                val done = payload as CaseDispatchSupplier
                (dateRef.element as Calendar).set(Calendar.HOUR_OF_DAY, hourOfDay)
                (dateRef.element as Calendar).set(Calendar.MINUTE, minute)
                // The callback runs only after both fields are set.
                done()
            }
        }
    }
}
