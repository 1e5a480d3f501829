package com.dorrino.b2b.utils

import com.dorrino.b2b.model.ScreenResult25Model

/** One stored result of the volunteering screen (result_25, the map the goal log keeps) as a model. */
fun Any?.result25MapToObject(): ScreenResult25Model = when (this) {
    is ScreenResult25Model -> this
    is Map<*, *> -> ScreenResult25Model(
        when (val stored = this["date"]) {
            is Number -> stored.toLong()
            is String -> stored.toLongOrNull() ?: 0L
            else -> 0L
        }
    )
    else -> ScreenResult25Model(0L)
}
