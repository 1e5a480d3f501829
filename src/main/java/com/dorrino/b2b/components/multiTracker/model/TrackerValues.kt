/*
 * Pairs a name with a count, each with a default so no arguments are needed.
 */
package com.dorrino.b2b.components.multiTracker.model

data class TrackerValues(
    val count: Int = 0,
    val name: String = ""
)
