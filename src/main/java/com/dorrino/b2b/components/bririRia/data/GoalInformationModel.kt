/*
 * Holds a goal's id, name and type, and any of them may be null.
 */
package com.dorrino.b2b.components.bririRia.data

data class GoalInformationModel(
    val goalId: String?,
    val goalName: String?,
    val goalType: String?
)
