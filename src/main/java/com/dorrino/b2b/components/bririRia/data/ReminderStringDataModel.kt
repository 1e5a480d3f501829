/*
 * Pairs an optional reminder title with an optional reminder body.
 */
package com.dorrino.b2b.components.bririRia.data

data class ReminderStringDataModel(
    val reminderTitle: String?,
    val reminderBody: String?
)
