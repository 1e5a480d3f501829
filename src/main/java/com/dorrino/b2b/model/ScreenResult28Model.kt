/*
 * Java-serializable result keyed by a Long date; situation starts null and both lists start empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult28Model(var date: Long): Serializable {
    var situation: String? = null
    var list: ArrayList<String> = ArrayList()
    var answers: ArrayList<String> = ArrayList()
}
