package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of the three-answer screen (result_17): when it was saved (seconds) and the three texts. */
class ScreenResult17Model(var date: Long, var text1: String, var text2: String, var text3: String) : Serializable
