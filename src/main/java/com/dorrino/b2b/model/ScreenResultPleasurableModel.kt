/*
 * Java-serializable result with a Long date; letter is a non-null String inferred from its empty
 * default.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResultPleasurableModel(var date: Long) : Serializable{
    var letter = ""
}
