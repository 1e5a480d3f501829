/*
 * Serializable record of a goal's notification details; goalScheduleTime is the only scalar field
 * that can be changed after construction.
 */
package com.dorrino.b2b.components.goals.model

import java.io.Serializable

data class NotificationGoal(
    val goalId: String,
    val goalName: String,
    val goalType: String,
    val courseName: String,
    val title: String,
    val body: String,
    var goalScheduleTime: Long,
    val notificationType: String,
    val dayTrack: ArrayList<Int>? = null,
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from computing one from the class
         * shape, so later class changes do not alone break deserialization.
         */
        private const val serialVersionUID = 903553L
    }
}
