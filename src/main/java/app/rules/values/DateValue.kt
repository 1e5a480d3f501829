package app.rules.values

import app.rules.dates.DateCalculator
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A date operand of a trigger rule. [raw] is either an absolute date (a Date, epoch millis as a
 * Long, or ISO-8601 text) or, when [timeMode] is "relative_past" or "relative_future", a number of
 * days before or after today. With [atEndOfDay] set the value is the last millisecond of its day,
 * so "before" and range ends take in the whole day. [operator] is the rule's operator, kept with
 * the operand.
 */
class DateValue(
    private val raw: Any?,
    val timeMode: String?,
    val operator: String?,
    timeZone: TimeZone?,
) : Comparable<DateValue> {

    private val zone: TimeZone = timeZone ?: TimeZone.getDefault()

    var atEndOfDay: Boolean = false

    /** The date this operand stands for, or null when [raw] holds none. */
    fun value(): Date? {
        val base = when {
            raw == null -> return null
            raw is Number && timeMode == "relative_past" -> daysFromToday(-raw.toLong())
            raw is Number && timeMode == "relative_future" -> daysFromToday(raw.toLong())
            raw is Date -> raw
            raw is Long -> Date(raw)
            raw is String && timeMode == "relative_past" && raw.toLongOrNull() != null -> daysFromToday(-raw.toLong())
            raw is String && timeMode == "relative_future" && raw.toLongOrNull() != null -> daysFromToday(raw.toLong())
            raw is String -> DateCalculator.parse(raw) ?: return null
            else -> return null
        }
        if (!atEndOfDay) return base
        val calendar = Calendar.getInstance(zone)
        calendar.time = base
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    private fun daysFromToday(days: Long): Date {
        val calendar = Calendar.getInstance(zone)
        calendar.add(Calendar.DAY_OF_YEAR, days.toInt())
        return calendar.time
    }

    /** Orders by date; an operand without a date comes before every dated one. */
    override fun compareTo(other: DateValue): Int {
        val mine = value()
        val theirs = other.value()
        return when {
            mine == null && theirs == null -> 0
            mine == null -> -1
            theirs == null -> 1
            else -> mine.compareTo(theirs)
        }
    }
}
