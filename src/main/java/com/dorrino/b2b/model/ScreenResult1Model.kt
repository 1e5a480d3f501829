package com.dorrino.b2b.model

import java.io.Serializable

/**
 * A saved answer of a list screen: when (in seconds), the entries, the headings above them and the
 * title the user gave it.
 */
class ScreenResult1Model(var date: Long) : Serializable {
    var list: ArrayList<String> = ArrayList()
    var headings: ArrayList<String> = ArrayList()
    var title: String? = null
}
