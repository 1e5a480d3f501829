package com.dorrino.b2b.model

import java.io.Serializable

/** One saved completion of a dynamic screen: when it was completed (seconds). */
class ScreenResult26Model(var date: Long) : Serializable
