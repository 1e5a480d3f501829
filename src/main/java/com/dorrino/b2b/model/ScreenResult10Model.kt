package com.dorrino.b2b.model

import java.io.Serializable

/** One saved answer of a single-question screen: when it was written (seconds) and its text. */
class ScreenResult10Model(var date: Long, var text: String) : Serializable
