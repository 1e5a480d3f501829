/*
 * Turns epoch millis and Calendar values into English display strings such as "3rd Mar 2024"-style
 * labels, and parses ISO-style timestamps back into epoch millis. The instance methods do the
 * formatting and parsing. Those with a try block log any exception under logTag and return an
 * empty string or the current time instead of throwing. formatDate, formatDayMonthTime and
 * formatDayMonthYearTime build a Calendar from the millis and delegate to formatDayMonth or
 * formatDayMonthYear, adding formatTime12h's clock text. The companion object holds stateless
 * helpers that snap a Calendar or millis to day, week or month boundaries in the device's default
 * time zone.
 */
package app.dashboard.course

import com.dorrino.b2b.utils.LogHelper
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Utility functions for day/date formatting and time conversion.
 */
class CalendarUtils {
    private val logTag = LogHelper.makeLogTag("CalendarUtils")
    /**
     * Used by parseToMillis for strings ending in a ±HH:mm offset; XXX accepts such an offset or a
     * literal Z.
     */
    private val dateTimePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

    fun formatDayMonth(calendar: Calendar): String {
        return try {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so 0 is January and each label is one ahead of the
            // index. Int.toString() gives no leading zero, so the "00".."09" labels never match,
            // and any value outside 0..10 falls through to "Dec".
            val month = when (calendar.get(Calendar.MONTH).toString()) {
                "0", "00" -> "Jan"
                "1", "01" -> "Feb"
                "2", "02" -> "Mar"
                "3", "03" -> "Apr"
                "4", "04" -> "May"
                "5", "05" -> "Jun"
                "6", "06" -> "Jul"
                "7", "07" -> "Aug"
                "8", "08" -> "Sep"
                "9", "09" -> "Oct"
                "10" -> "Nov"
                else -> "Dec"
            }
            // Days 11, 12 and 13 are checked before the last-digit rules, so 12 gives "12th" while
            // 22 gives 22 % 10 == 2 → "22nd"; the result reads like "3rd Mar".
            val ordinalSuffix = when {
                day in listOf(11, 12, 13) -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }

            "$day$ordinalSuffix $month"
        } catch (e: Exception) {
            // A failure is logged and turned into an empty string, so callers never see an
            // exception from here.
            LogHelper.e(logTag, e)
            ""
        }
    }


    /** The day of [dateTime] (epoch millis) as formatDayMonthYear writes it. */
    fun formatDate(dateTime: Long): String {
        // Calendar.getInstance uses the default zone, so the day shown for the same millis depends
        // on the device's zone.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateTime
        return formatDayMonthYear(calendar)
    }

    fun formatDayMonthTime(dateTime: Long): String {
        return try {
            val date = Date(dateTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Combined result reads like "5th Jun, 02:30 PM".
            val time = formatTime12h(date)
            "${formatDayMonth(calendar)}, $time"
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            ""
        }
    }


    fun formatDayMonthYearTime(dateTime: Long): String {
        return try {
            val date = Date(dateTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            val time = formatTime12h(date)
            "${formatDayMonthYear(calendar)}, $time"
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            ""
        }
    }

    fun formatDayMonthYear(calendar: Calendar): String {
        return try {
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Same zero-based month mapping as formatDayMonth, with the same fall-through to
            // "Dec".
            val month = when (calendar.get(Calendar.MONTH).toString()) {
                "0", "00" -> "Jan"
                "1", "01" -> "Feb"
                "2", "02" -> "Mar"
                "3", "03" -> "Apr"
                "4", "04" -> "May"
                "5", "05" -> "Jun"
                "6", "06" -> "Jul"
                "7", "07" -> "Aug"
                "8", "08" -> "Sep"
                "9", "09" -> "Oct"
                "10" -> "Nov"
                else -> "Dec"
            }
            // The year is appended after the month, giving e.g. "21st Sep 2023".
            val year = calendar.get(Calendar.YEAR).toString()

            // Same suffix rule as formatDayMonth and the companion's ordinalSuffix.
            val ordinalSuffix = when {
                day in listOf(11, 12, 13) -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }

            "$day$ordinalSuffix $month $year"
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            ""
        }
    }

    fun formatTime12h(date: Date): String {
        return try {
            // hh prints the hour as 01..12 with an a marker; Locale.ENGLISH keeps the marker as
            // AM/PM whatever the device language, and a new formatter per call means no instance
            // is shared between calls.
            val time = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            time.format(date)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            ""
        }
    }

    fun formatMillis(millis: Long, pattern: String): String {
        return try {
            val zoneId = ZoneId.systemDefault()
            // The offset is the zone's offset at the present moment, and it is applied to every
            // input, whatever offset the zone had at millis.
            val offset = zoneId.rules.getOffset(Instant.now())
            // millis / 1000 truncates, so the sub-second part is dropped and an S letter in
            // pattern always prints zeros.
            val localDateTime = LocalDateTime.ofEpochSecond(millis / 1000, 0, offset)
            val offsetDateTime = localDateTime.atOffset(offset)

            // An invalid pattern throws IllegalArgumentException here, which is caught below and
            // gives "".
            val formatter = DateTimeFormatter.ofPattern(pattern).withLocale(Locale.ENGLISH)
            offsetDateTime.format(formatter)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            ""
        }
    }

    fun parseToMillis(dateString: String): Long {
        return try {
            // Empty input skips parsing and returns the current time, the same value the catch
            // returns on failure.
            if (dateString.isNotEmpty()) {
                // Check for 'Z' suffix
                when {
                    // A trailing Z requires exactly three fraction digits, e.g. "T10:15:30.250Z",
                    // and is read as UTC.
                    dateString.endsWith("Z") -> {
                        Instant.from(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .withLocale(Locale.ENGLISH)
                                .withZone(ZoneId.of("UTC")).parse(dateString)
                        ).toEpochMilli()
                    }

                    // The regex is anchored with $, so only a trailing offset such as "+05:30"
                    // selects this branch; the offset then shifts the instant, e.g. 10:00+05:30
                    // becomes 04:30 UTC.
                    Pattern.compile("[+-]\\d{2}:\\d{2}$").matcher(dateString).find() -> {
                        java.time.OffsetDateTime.parse(
                            dateString,
                            DateTimeFormatter.ofPattern(dateTimePattern).withLocale(Locale.ENGLISH)
                        ).toInstant().toEpochMilli()
                    }

                    else -> {
                        // Both suffixes were handled by the branches above, so here the
                        // replacements leave the string unchanged and the wall time is taken as
                        // UTC.
                        val cleanedDateString = dateString.replace("Z$".toRegex(), "")
                            .replace("[+-]\\d{2}:\\d{2}$".toRegex(), "")
                        LocalDateTime.parse(
                            cleanedDateString,
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")
                                .withLocale(Locale.ENGLISH)
                        )
                            .atZone(ZoneId.of("UTC"))
                            .toInstant()
                            .toEpochMilli()
                    }
                }
            } else {
                // Empty input yields "now", so callers cannot tell it apart from a real timestamp.
                Calendar.getInstance().timeInMillis
            }

        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            // Any parse failure also yields the current time rather than an error.
            Calendar.getInstance().timeInMillis
        }
    }

    companion object {

        /**
         * Returns a pair whose first element is the UTC text and whose second is the IST text, the
         * reverse of the name's order.
         */
        fun parseToUtcAndIst(dateTimeString: String): Pair<String, String> {
            val formatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)
            // '+', ':' and the digits are not pattern letters, so "+05:30" is printed literally on
            // both outputs.
            val outputFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS+05:30").withLocale(Locale.ENGLISH)
            // Parsing into LocalDateTime discards the offset and keeps only the wall-clock fields.
            val parsedDateTime = LocalDateTime.parse(dateTimeString, formatter)

            // The input wall time is kept unchanged and labelled +05:30, whatever offset the input
            // carried.
            val ist = parsedDateTime.format(outputFormatter)
            // The wall time is read in the system zone and converted to UTC, but still labelled
            // +05:30. On a +05:30 device, an input of "T10:00:00.000+05:30" gives utc
            // "T04:30:00.000+05:30".
            val utc = parsedDateTime.atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().format(outputFormatter)

            return Pair(utc, ist)

        }

        fun dayName(day: Int): String {
            // Any value other than SUNDAY..FRIDAY (1..6), including out-of-range ones, maps to
            // "Saturday".
            return when (day) {
                Calendar.SUNDAY -> "Sunday"
                Calendar.MONDAY -> "Monday"
                Calendar.TUESDAY -> "Tuesday"
                Calendar.WEDNESDAY -> "Wednesday"
                Calendar.THURSDAY -> "Thursday"
                Calendar.FRIDAY -> "Friday"
                else -> "Saturday"
            }

        }

        /**
         * @param day the value of day
         * eg => this function takes day (2) and returns nd
         */
        fun ordinalSuffix(day: Int): String {
            // Only exact 11, 12 and 13 are caught, so 111 gives "st", while 21 gives "st" and 13
            // gives "th".
            return when {
                listOf(11, 12, 13).contains(day) -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }
        }

        /**
         * Get the start of today in calendar
         */
        fun startOfToday(): Calendar {
            // Clearing HOUR_OF_DAY alongside HOUR and AM_PM leaves no hour field set, so the next
            // read recomputes the time as local midnight of today.
            return Calendar.getInstance().apply {
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND)
            }
        }

        /**
         * Get the end of the week of input millis
         */
        fun endOfWeek(millis: Long): Calendar {
            return Calendar.getInstance().apply {
                timeInMillis = millis
                // getActualMaximum(DAY_OF_WEEK) is 7, so this adds 6 days to millis; the result is
                // the last day of a week only when millis falls on that week's first day.
                add(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK) - 1)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999)
            }
        }

        /**
         * Get the end of the month of input millis
         */
        fun endOfMonth(millis: Long): Calendar {
            return Calendar.getInstance().apply {
                timeInMillis = millis
                // This adds (days in the month of millis − 1). From the 1st of a 30-day month it
                // adds 29 and reaches the 30th; from the 10th it lands on the 9th of the next
                // month.
                add(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH) - 1)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
                set(Calendar.MILLISECOND, 999) // end of last day
            }
        }

        /**
         * Get the DayOfWeek number from name of day.
         * For eg.> Sunday will return 1 and Monday will return 2.
         */
        fun dayOfWeekNumber(dayOfWeek: String): Int {
            // Uppercasing with Locale.ENGLISH makes the match case-insensitive regardless of
            // device language; unrecognised names return SATURDAY.
            return when (dayOfWeek.uppercase(Locale.ENGLISH)) {
                "SUNDAY" -> Calendar.SUNDAY
                "MONDAY" -> Calendar.MONDAY
                "TUESDAY" -> Calendar.TUESDAY
                "WEDNESDAY" -> Calendar.WEDNESDAY
                "THURSDAY" -> Calendar.THURSDAY
                "FRIDAY" -> Calendar.FRIDAY
                else -> Calendar.SATURDAY
            }
        }

        /**
         * Get the start of month of input millis
         */
        fun startOfMonth(millis: Long): Calendar {
            // DAY_OF_MONTH is set to 1 and all hour fields are cleared, giving local midnight of
            // the 1st.
            return Calendar.getInstance().apply {
                timeInMillis = millis
                set(Calendar.DAY_OF_MONTH, 1)
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND)
            }
        }

        /**
         * Get the start of the week
         */
        fun startOfWeek(): Calendar {
            return Calendar.getInstance().apply {
                // Setting DAY_OF_WEEK to MONDAY follows the locale's first day of week, so on a
                // Sunday it could move forward. Stepping back 6 days instead always yields the
                // Monday on or before today.
                if (get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    add(Calendar.DAY_OF_MONTH, -6) // move to last week's Monday
                } else {
                    set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                }
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND) // start of Monday
            }
        }

        /**
         * Get the start of day (00:00:00) in epoch millis
         */
        fun startOfDay(epochMillis: Long): Long {
            // Same truncation as truncateToDay: local midnight of the day containing epochMillis.
            return Calendar.getInstance().apply {
                timeInMillis = epochMillis
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND)
            }.timeInMillis
        }

        /**
         * Truncates the given millis to the start of its day in local time
         */
        fun truncateToDay(startTimeMillis: Long): Long {

            // All hour fields are cleared so that none of them overrides the recomputed midnight.
            val cal = Calendar.getInstance().apply {
                timeInMillis = startTimeMillis
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND)
            }
            return cal.timeInMillis
        }

        /**
         * Local calendar day of the given millis → start of the same day in UTC
         */
        fun toUtcSameDay(istMillis: Long): Long {

            // Year and day of year are read in the default zone, so a +05:30 device at 02:00
            // local, which is 20:30 UTC the day before, still reports the local date.
            val istCal = Calendar.getInstance().apply { timeInMillis = istMillis }

            // Starts from the current time in UTC, clears the time of day, then sets the local
            // year and day of year, giving UTC midnight of that local date.
            val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear(Calendar.HOUR_OF_DAY)
                clear(Calendar.AM_PM)
                clear(Calendar.MINUTE)
                clear(Calendar.HOUR)
                clear(Calendar.SECOND)
                clear(Calendar.MILLISECOND)
                set(Calendar.DAY_OF_YEAR, istCal.get(Calendar.DAY_OF_YEAR))
                set(Calendar.YEAR, istCal.get(Calendar.YEAR))
            }

            return utcCal.timeInMillis
        }

        /** Whether both timestamps fall on the same local calendar day */
        fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
            val cal1 = Calendar.getInstance().apply { timeInMillis = timestamp1 }
            val cal2 = Calendar.getInstance().apply { timeInMillis = timestamp2 }
            // ERA is compared so that the same year number before and after year 1 is not taken as
            // equal; all fields are read in the default zone.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
        }
    }

    /** [millis] written in [pattern], as [formatMillis] does. */
    fun formatDate(millis: Long, pattern: String): String = formatMillis(millis, pattern)
}
