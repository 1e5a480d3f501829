package com.dorrino.b2b.utils

import com.dorrino.b2b.model.UrgentImportantModel
import com.dorrino.b2b.model.ScreenResult21Model

/**
 * The sorting screen's results as stored (one map a result, keyed by the model's field names, the
 * items a list of maps with text, important and urgent) turned into models, in the same order.
 * A missing or mistyped field takes the model's default.
 */
fun List<Map<String, Any?>>.result21MapListToObject(): ArrayList<ScreenResult21Model> =
    mapTo(ArrayList()) { it.toResult21Model() }

@JvmName("result21MapListToObjectOf")
fun result21MapListToObject(list: List<Map<String, Any?>>): ArrayList<ScreenResult21Model> =
    list.result21MapListToObject()

private fun Map<String, Any?>.toResult21Model(): ScreenResult21Model = ScreenResult21Model(
    date = (this["date"] as? Number)?.toLong() ?: 0L,
    title = this["title"] as? String,
    heading1 = this["heading1"] as? String,
    heading2 = this["heading2"] as? String,
    heading3 = this["heading3"] as? String,
    heading4 = this["heading4"] as? String,
    desc1 = this["desc1"] as? String,
    desc2 = this["desc2"] as? String,
    desc3 = this["desc3"] as? String,
    desc4 = this["desc4"] as? String,
    items = (this["items"] as? List<*>).orEmpty().mapNotNullTo(ArrayList()) { entry ->
        val item = entry as? Map<*, *> ?: return@mapNotNullTo null
        UrgentImportantModel(
            text = item["text"] as? String ?: "",
            important = item["important"] as? Boolean ?: false,
            urgent = item["urgent"] as? Boolean ?: false,
        )
    },
)
