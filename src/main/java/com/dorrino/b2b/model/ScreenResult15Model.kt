package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of a template question-and-answer screen: when it was saved (seconds). */
class ScreenResult15Model(var date: Long) : Serializable
