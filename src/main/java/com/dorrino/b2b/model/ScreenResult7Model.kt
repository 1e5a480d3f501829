/*
 * Java-serializable result with a Long date and three mutable string lists, each created empty per
 * instance.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResult7Model(var date: Long) : Serializable {
    var headings: ArrayList<String> = ArrayList()
    var list: ArrayList<String> = ArrayList()
    var userAdded :ArrayList<String> = ArrayList()
}
