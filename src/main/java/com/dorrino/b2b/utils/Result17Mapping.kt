package com.dorrino.b2b.utils

import com.dorrino.b2b.model.ScreenResult17Model

/** One stored result of the three-answer screen (the map the goal log keeps) as a model. */
fun Map<*, *>.result17MapToObject(): ScreenResult17Model {
    val date = when (val stored = this["date"]) {
        is Number -> stored.toLong()
        is String -> stored.toLongOrNull() ?: 0L
        else -> 0L
    }
    return ScreenResult17Model(date, this["text1"] as? String ?: "", this["text2"] as? String ?: "", this["text3"] as? String ?: "")
}
