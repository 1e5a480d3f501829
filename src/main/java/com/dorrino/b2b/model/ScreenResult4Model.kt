/*
 * Java-serializable result with a Long date and optional text; ordering looks only at date, so
 * equal dates compare as 0.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult4Model(var date: Long): Serializable, Comparable<ScreenResult4Model> {
    var text: String? = null

    /**
     * Sets text at creation; the primary constructor leaves it null.
     */
    constructor(date: Long, text1: String) : this(date) {
        this.text = text1
    }

    /** Results sort by date, oldest first. */
    override fun compareTo(other: ScreenResult4Model): Int = date.compareTo(other.date)
}
