/*
 * Holds a goal's id, type and scheduled time in epoch milliseconds.
 */
package com.dorrino.b2b.components.bririRia.data

data class AlreadyAddedGoalInfoModel(
    val goalId: String?,
    val scheduledTimeInMillis: Long,
    val goalType: String?
)
