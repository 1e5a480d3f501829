package com.dorrino.b2b.utils

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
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

    /**
     * For today's goals, each with its newest tracking entry (null when never tracked): whether
     * there are any (first) and whether at least one was not yet tracked today (second).
     */
    fun isPendingGoals(goalsWithLatestEntry: List<Pair<FirestoreGoal, GoalDateObj?>>): Pair<Boolean, Boolean> {
        val today = Calendar.getInstance()
        val pending = goalsWithLatestEntry.any { (_, latest) ->
            val trackedAt = latest?.date?.time ?: return@any true
            // Tracking dates are stored in seconds.
            val trackedDay = Calendar.getInstance().apply { timeInMillis = trackedAt * 1000L }
            today.get(Calendar.YEAR) != trackedDay.get(Calendar.YEAR) ||
                today.get(Calendar.DAY_OF_YEAR) != trackedDay.get(Calendar.DAY_OF_YEAR)
        }
        return Pair(goalsWithLatestEntry.isNotEmpty(), pending)
    }
}
