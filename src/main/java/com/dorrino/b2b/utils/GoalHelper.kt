package com.dorrino.b2b.utils

import java.util.Calendar

/** Date helpers of the goals screens. */
class GoalHelper {

    /**
     * The seven days of the week holding the given time, from the locale's first day of the week;
     * the first starts at midnight and the last ends one millisecond before the next week.
     */
    fun getWeekOf(time: Long): List<Calendar> {
        val start = Calendar.getInstance().apply {
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) add(Calendar.DAY_OF_MONTH, -1)
        }
        val days = (0 until 7).map { offset ->
            (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, offset) }
        }
        days.last().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        return days
    }
}
