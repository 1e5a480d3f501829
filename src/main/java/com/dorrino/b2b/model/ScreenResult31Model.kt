/*
 * Java-serializable result with a Long date; name and selection stay null until assigned.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult31Model(var date: Long) : Serializable {
    var name: String? = null
    var selection: String? = null
}
