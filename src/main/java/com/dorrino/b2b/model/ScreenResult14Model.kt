package com.dorrino.b2b.model

import java.io.Serializable

/** One saved result of a template options screen: when it was saved (seconds). */
class ScreenResult14Model(var date: Long) : Serializable
