/*
 * Java-serializable result with a Long date; difficulty is a non-null String that starts empty.
 */
package com.dorrino.b2b.model

import java.io.Serializable

class ScreenResultExercisesModel(var date: Long) : Serializable {
    var difficulty: String = ""
}
