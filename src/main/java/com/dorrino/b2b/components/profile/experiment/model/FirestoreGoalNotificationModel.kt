package com.dorrino.b2b.components.profile.experiment.model

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.CustomDate

/**
 * One row of the goal reminders list: the goal's id, name, type, tracked days and reminder time
 * (scheduledDate, in seconds), and whether its reminder is on.
 */
data class FirestoreGoalNotificationModel(
    val goalId: String?,
    val goalName: String?,
    val type: String?,
    val trackDays: ArrayList<Int>?,
    val scheduledDate: CustomDate,
    val notificationScheduled: Boolean,
) {
    constructor(goal: FirestoreGoal) : this(
        goal.goalId,
        goal.goalName,
        goal.type,
        goal.trackDays,
        goal.scheduledDate,
        goal.notificationScheduled == true,
    )
}
