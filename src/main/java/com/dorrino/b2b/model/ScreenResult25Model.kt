package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of the volunteering screen (result_25): when it was saved (seconds). */
class ScreenResult25Model(var date: Long) : Serializable
