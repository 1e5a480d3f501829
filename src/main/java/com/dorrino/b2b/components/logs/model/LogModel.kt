package com.dorrino.b2b.components.logs.model

/**
 * One logged library activity in the user's logs: the goal it was logged under, the result key its
 * entries are stored by, the text the list shows (the latest progress, else the goal name) and
 * whether it is a V3 log.
 */
data class LogModel(
    val goalName: String?,
    val goalId: String,
    val resultKey: String,
    val title: String,
    val isV3Log: Boolean
)
