/*
 * Java-serializable result holding a Long date and one mutable string list, starting empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult3Model(var date: Long): Serializable {
    var list: ArrayList<String> = ArrayList()
}
