package com.dorrino.b2b.components.goals.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The days on which each goal was tracked, kept on the device (GoalTrackPersister writes a day
 * when it is tracked and removes it when the tracking is reverted). One set of days (epoch
 * milliseconds) per goal and kind of goal: one-time, weekly, weekly custom and daily.
 */
class GoalTrackPersistence(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setOneTimeGoalTrackDate(goalId: String, dateMillis: Long) = add(KIND_ONCE, goalId, dateMillis)

    fun revertOneTimeGoalTrackDate(goalId: String, dateMillis: Long) = remove(KIND_ONCE, goalId, dateMillis)

    fun setWeeklyGoalTrackDate(goalId: String, dateMillis: Long) = add(KIND_WEEKLY, goalId, dateMillis)

    fun revertWeeklyGoalTrackDate(goalId: String, dateMillis: Long) = remove(KIND_WEEKLY, goalId, dateMillis)

    fun setWeeklyCustomGoalTrackDate(goalId: String, dateMillis: Long) = add(KIND_WEEKLY_CUSTOM, goalId, dateMillis)

    fun revertWeeklyCustomGoalTrackDate(goalId: String, dateMillis: Long) = remove(KIND_WEEKLY_CUSTOM, goalId, dateMillis)

    fun setDailyGoalTrackDate(goalId: String, dateMillis: Long) = add(KIND_DAILY, goalId, dateMillis)

    fun revertDailyGoalTrackDate(goalId: String, dateMillis: Long) = remove(KIND_DAILY, goalId, dateMillis)

    private fun key(kind: String, goalId: String) = "${kind}_$goalId"

    private fun add(kind: String, goalId: String, dateMillis: Long) {
        val key = key(kind, goalId)
        // A copy is written: the set getStringSet returns must not be changed in place.
        val dates = HashSet(prefs.getStringSet(key, emptySet()) ?: emptySet())
        dates.add(dateMillis.toString())
        prefs.edit().putStringSet(key, dates).apply()
    }

    private fun remove(kind: String, goalId: String, dateMillis: Long) {
        val key = key(kind, goalId)
        val dates = HashSet(prefs.getStringSet(key, emptySet()) ?: emptySet())
        if (!dates.remove(dateMillis.toString())) return
        if (dates.isEmpty()) prefs.edit().remove(key).apply() else prefs.edit().putStringSet(key, dates).apply()
    }

    private companion object {
        const val PREFS_NAME = "goal_track_dates"
        const val KIND_ONCE = "activity_once"
        const val KIND_WEEKLY = "activity_weekly"
        const val KIND_WEEKLY_CUSTOM = "activity_weekly_custom"
        const val KIND_DAILY = "daily"
    }
}
