/*
 * Checks that CalendarUtils.formatDayMonth writes a Calendar as the day number with an English
 * ordinal suffix, then the three-letter month name.
 */
package app.dashboard.course

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class CalendarUtilsTest {

    private fun day(month: Int, day: Int) = Calendar.getInstance().apply { set(2026, month, day) }

    @Test
    fun dayAndMonthTakeOrdinalSuffixAndShortMonthName() {
        val utils = CalendarUtils()
        assertEquals("1st Jan", utils.formatDayMonth(day(Calendar.JANUARY, 1)))
        // 12 takes th rather than nd, so a teen day is handled apart from its last digit; 23rd and
        // 2nd follow the last digit.
        assertEquals("12th Nov", utils.formatDayMonth(day(Calendar.NOVEMBER, 12)))
        assertEquals("23rd Dec", utils.formatDayMonth(day(Calendar.DECEMBER, 23)))
        assertEquals("2nd Oct", utils.formatDayMonth(day(Calendar.OCTOBER, 2)))
    }
}
