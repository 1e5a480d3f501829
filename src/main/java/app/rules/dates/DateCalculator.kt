package app.rules.dates

import app.rules.values.DateValue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Date arithmetic of the trigger rules, in [timeZone] (the device's zone when null). */
class DateCalculator(timeZone: TimeZone?) {

    private val zone: TimeZone = timeZone ?: TimeZone.getDefault()

    /** [date] as ISO-8601 UTC text, the form [DateValue] reads back. */
    fun format(date: Date): String {
        val format = SimpleDateFormat(ISO_PATTERN, Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    /** Whether both operands fall on the same calendar day; false when either has no date. */
    fun sameDay(first: DateValue, second: DateValue): Boolean {
        val a = first.value() ?: return false
        val b = second.value() ?: return false
        val one = Calendar.getInstance(zone).apply { time = a }
        val two = Calendar.getInstance(zone).apply { time = b }
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) &&
            one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private const val ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        private val PATTERNS = arrayOf(
            ISO_PATTERN,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )

        /** Reads ISO-8601 text (date only, or date and time with or without a zone); null when it is none. */
        fun parse(text: String): Date? {
            for (pattern in PATTERNS) {
                val format = SimpleDateFormat(pattern, Locale.ENGLISH)
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.isLenient = false
                try {
                    return format.parse(text) ?: continue
                } catch (e: ParseException) {
                    // try the next form
                }
            }
            return null
        }

        /** Whether [value] lies between [start] and [end], both included; false when any has no date. */
        fun inRange(value: DateValue, start: DateValue, end: DateValue): Boolean {
            if (value.value() == null || start.value() == null || end.value() == null) return false
            return value >= start && value <= end
        }
    }
}
