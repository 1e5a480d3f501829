package com.dorrino.b2b.utils

import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.model.ScreenResult7Model
import com.dorrino.b2b.model.ScreenResult9Model

// Stored screen results come back from the goal logs as maps keyed by the model's field names
// ("date" in seconds, "list", "text", ...); the readers below turn them into models. A result
// that is already a model is kept as it is; a missing or mistyped field takes the model's default.

private fun Map<*, *>.resultDate(): Long = when (val date = this["date"]) {
    is Number -> date.toLong()
    is String -> date.toLongOrNull() ?: 0L
    else -> 0L
}

private fun Any?.resultStrings(): ArrayList<String> = when (this) {
    is Iterable<*> -> mapNotNullTo(ArrayList()) { it?.toString() }
    is Array<*> -> mapNotNullTo(ArrayList()) { it?.toString() }
    else -> ArrayList()
}

/** The items of a stored result list, whether it came as a list, an array or a single map. */
private fun Any?.resultItems(): List<Any?> = when (this) {
    is Iterable<*> -> toList()
    is Array<*> -> toList()
    is Map<*, *> -> listOf(this)
    else -> emptyList()
}

fun List<*>.result3ListMapToObject(): ArrayList<ScreenResult3Model> = mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult3Model -> item
        is Map<*, *> -> ScreenResult3Model(item.resultDate()).apply { list = item["list"].resultStrings() }
        else -> null
    }
}

@JvmName("result3ListMapToObjectOf")
fun result3ListMapToObject(list: Any?): ArrayList<ScreenResult3Model> = list.resultItems().result3ListMapToObject()

fun result4MapToObject(result: Any?): ScreenResult4Model = when (result) {
    is ScreenResult4Model -> result
    is Map<*, *> -> ScreenResult4Model(result.resultDate()).apply { text = result["text"] as? String }
    else -> ScreenResult4Model(0L)
}

fun result7MapToObject(result: Any?): ScreenResult7Model = when (result) {
    is ScreenResult7Model -> result
    is Map<*, *> -> ScreenResult7Model(result.resultDate()).apply {
        headings = result["headings"].resultStrings()
        list = result["list"].resultStrings()
        userAdded = result["userAdded"].resultStrings()
    }
    else -> ScreenResult7Model(0L)
}

fun result9MapToObject(results: Any?): ArrayList<ScreenResult9Model> = results.resultItems().mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult9Model -> item
        is Map<*, *> -> ScreenResult9Model(item.resultDate()).apply { list = item["list"].resultStrings() }
        else -> null
    }
}

fun result10MapToObject(results: Any?): ArrayList<ScreenResult10Model> = results.resultItems().mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult10Model -> item
        is Map<*, *> -> ScreenResult10Model(item.resultDate(), item["text"] as? String ?: "")
        else -> null
    }
}
