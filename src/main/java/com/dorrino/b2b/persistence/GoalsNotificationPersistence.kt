package com.dorrino.b2b.persistence

import android.content.SharedPreferences
import com.dorrino.b2b.components.goals.model.NotificationGoal
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The goals whose reminders are scheduled on this device, kept as JSON in the
 * "goals_notif_persistence" preferences file so they can be scheduled again (after a reboot).
 */
class GoalsNotificationPersistence(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    fun getGoals(): ArrayList<NotificationGoal> {
        val json = sharedPreferences.getString(KEY, null) ?: return ArrayList()
        return try {
            gson.fromJson(json, object : TypeToken<ArrayList<NotificationGoal>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    private fun save(goals: ArrayList<NotificationGoal>) {
        sharedPreferences.edit().putString(KEY, gson.toJson(goals)).apply()
    }

    /** Stores the goal, in place of an earlier entry of the same goal. */
    fun addGoal(goal: NotificationGoal) {
        val goals = getGoals()
        goals.removeAll { isSameGoal(goal.goalId, it) }
        goals.add(goal)
        save(goals)
    }

    fun removeGoal(goalId: String) {
        val goals = getGoals()
        if (goals.removeAll { isSameGoal(goalId, it) }) save(goals)
    }

    companion object {
        private const val KEY = "notification_goals"

        @JvmStatic
        fun isSameGoal(goalId: String, goal: NotificationGoal): Boolean = goal.goalId == goalId
    }
}
