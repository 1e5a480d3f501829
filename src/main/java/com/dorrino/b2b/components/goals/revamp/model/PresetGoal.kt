/*
 * Describes a preset goal with notification text, timestamp and tips; all-default parameters also
 * yield a no-argument constructor.
 */
package com.dorrino.b2b.components.goals.revamp.model

import java.io.Serializable

data class PresetGoal(
    val goalId: String = "",
    val title: String = "",
    val notificationTitle: String = "",
    val notificationBody: String = "",
    val timeStamp: String = "",
    val tips: ArrayList<String> = arrayListOf(),
) : Serializable
