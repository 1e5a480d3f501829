/*
 * Java-serializable result with a Long date and a non-null improvement string that starts empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResultTimeoutModel(var date: Long) : Serializable {
    var improvement: String = ""
}
