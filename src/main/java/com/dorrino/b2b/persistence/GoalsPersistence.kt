package com.dorrino.b2b.persistence

import android.content.SharedPreferences

/**
 * The device's record of each goal (by goal id and type): whether its notification is scheduled
 * and when the goal ends. Kept in the "goals_persistence" preferences file.
 */
class GoalsPersistence(private val sharedPreferences: SharedPreferences) {

    private fun key(goalId: String, type: String, field: String) = "${goalId}_${type}_$field"

    fun setGoalScheduled(goalId: String, type: String, scheduled: Boolean) {
        sharedPreferences.edit().putBoolean(key(goalId, type, "scheduled"), scheduled).apply()
    }

    fun isGoalScheduled(goalId: String, type: String): Boolean =
        sharedPreferences.getBoolean(key(goalId, type, "scheduled"), false)

    fun setGoalEndDate(goalId: String, type: String, endDate: Long) {
        sharedPreferences.edit().putLong(key(goalId, type, "end_date"), endDate).apply()
    }

    fun deleteGoalEndDate(goalId: String, type: String) {
        sharedPreferences.edit().remove(key(goalId, type, "end_date")).apply()
    }

    /** Forgets everything stored for the goal. */
    fun deleteGoalInfo(goalId: String, type: String) {
        sharedPreferences.edit()
            .remove(key(goalId, type, "scheduled"))
            .remove(key(goalId, type, "end_date"))
            .apply()
    }
}
