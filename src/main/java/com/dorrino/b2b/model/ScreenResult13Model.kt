package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of a template letter-writing screen: when it was saved (seconds). */
class ScreenResult13Model(var date: Long) : Serializable
