/*
 * Bundles a reminder time, a goal and the user's name for one reminder nudge.
 */
package app.uimodel

import com.dorrino.b2b.components.goals.model.FirestoreGoal

data class GoalsReminderNudgeData(
    val time: String,
    val goal: FirestoreGoal,
    val userName: String,
)
