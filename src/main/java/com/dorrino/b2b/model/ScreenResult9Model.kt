package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult9Model(var date: Long): Serializable {
    /**
     * Starts empty rather than null, so reads need no null check.
     */
    var list: ArrayList<String> = ArrayList()
}
