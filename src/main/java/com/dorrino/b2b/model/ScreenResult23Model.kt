package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One task of a to-do screen's result: when it was written (seconds), its text, and its state
 * (0 open; otherwise the state value the list gives a done task).
 */
data class ScreenResult23Model(
    var date: Long,
    var task: String,
    var state: Long
) : Serializable
