package com.dorrino.b2b.model

import java.io.Serializable

/** A saved answer of a list screen: when (in seconds), the entries and the headings above them. */
class ScreenResult1Model(var date: Long) : Serializable {
    var list: ArrayList<String> = ArrayList()
    var headings: ArrayList<String> = ArrayList()
}
