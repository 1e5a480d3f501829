package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult9Model(var date: Long): Serializable, Comparable<ScreenResult9Model> {
    /**
     * Starts empty rather than null, so reads need no null check.
     */
    var list: ArrayList<String> = ArrayList()

    /** Results sort by date, oldest first. */
    override fun compareTo(other: ScreenResult9Model): Int = date.compareTo(other.date)
}
