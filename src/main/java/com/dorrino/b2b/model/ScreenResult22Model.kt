package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of the reminder-list screen: when it was saved (seconds) and the user's list. */
class ScreenResult22Model(var date: Long, var list: ArrayList<*>) : Serializable
