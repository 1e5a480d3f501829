package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of the four-answer screen (result_18): when it was saved (seconds) and the four texts. */
class ScreenResult18Model(var date: Long, var text1: String, var text2: String, var text3: String, var text4: String) : Serializable
