package com.dorrino.b2b.model

import java.io.Serializable

/**
 * Java-serializable result holding a Long date and the caller's list, kept by reference, not
 * copied.
 */
class ScreenResult27Model(var date: Long, var list: ArrayList<String>) : Serializable {
}
