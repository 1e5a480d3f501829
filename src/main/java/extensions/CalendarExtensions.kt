package extensions

import app.calendar.CalendarDate
import java.time.YearMonth
import java.util.Calendar

/** The calendar's year and month (Calendar.MONTH is zero-based, YearMonth's month is not). */
fun Calendar.toYearMonth(): YearMonth = YearMonth.of(get(Calendar.YEAR), get(Calendar.MONTH) + 1)

/** The calendar day's date as a java.util.Calendar at the start of that day, in the default zone. */
val CalendarDate.calendar: Calendar
    get() = Calendar.getInstance().apply {
        clear()
        set(date.year, date.monthValue - 1, date.dayOfMonth)
    }
