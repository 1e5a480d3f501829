/*
 * Java-serializable result with a Long date and two mutable string lists, each starting empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult2Model(var date: Long) : Serializable {
    var list: ArrayList<String> = ArrayList()
    var userAdded: ArrayList<String> = ArrayList()
}
