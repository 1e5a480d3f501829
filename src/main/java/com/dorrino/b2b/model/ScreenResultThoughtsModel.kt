/*
 * Java-serializable result with a Long date, a feelings list and three non-null text fields, all
 * starting empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResultThoughtsModel(var date: Long) : Serializable {
    var feelings: ArrayList<String> = ArrayList()
    var situation: String = ""
    var thoughts: String = ""
    var mood: String = ""
}
