package com.dorrino.b2b.utils

import com.dorrino.b2b.model.ScreenResult15Model
import com.dorrino.b2b.model.ScreenResult16Model

/** A stored "date" value (seconds, as a number or as text) read as a Long; 0 when missing. */
private fun Map<*, *>.storedDate(): Long = when (val date = this["date"]) {
    is Number -> date.toLong()
    is String -> date.toLongOrNull() ?: 0L
    else -> 0L
}

/** One stored question-and-answer result (the map the goal log keeps) as a model. */
fun result15MapToObject(map: Map<*, *>): ScreenResult15Model = ScreenResult15Model(map.storedDate())

/**
 * Stored results of the result-16 screen as models, in order: maps are read, models already
 * read are kept as they are, and anything else is skipped.
 */
fun List<*>.result16MapToObject(): ArrayList<ScreenResult16Model> = mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult16Model -> item
        is Map<*, *> -> ScreenResult16Model(item.storedDate())
        else -> null
    }
}

@JvmName("result16MapToObjectOf")
fun result16MapToObject(list: List<*>): ArrayList<ScreenResult16Model> = list.result16MapToObject()

/** One stored result-16 map (a single result, not a list) as a one-item list of models. */
fun Map<*, *>.result16MapToObject(): ArrayList<ScreenResult16Model> = listOf(this).result16MapToObject()
