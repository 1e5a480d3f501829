package com.dorrino.b2b.model

import java.io.Serializable

/**
 * One saved answer of a single-question screen: when it was written (seconds) and its text.
 * Results sort by date, oldest first.
 */
class ScreenResult10Model(var date: Long, var text: String) : Serializable, Comparable<ScreenResult10Model> {
    override fun compareTo(other: ScreenResult10Model): Int = date.compareTo(other.date)
}
