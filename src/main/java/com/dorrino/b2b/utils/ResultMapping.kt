/*
 * Turns stored goal-log screen results, read back as loose maps, lists or arrays, into result
 * models, with one reader per screen. Three private helpers do the shared work: resultDate reads
 * the date whether it was stored as a number or as text, resultStrings flattens a stored list to
 * strings, and resultItems makes any stored result shape iterable. Single-result readers switch on
 * the value's type. Most list readers first normalise their input with resultItems, then convert
 * each item the same way and drop items they cannot read. The gratitude reader fills its nested
 * letter and file lists in two passes over one map.
 */
package com.dorrino.b2b.utils

import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.model.ScreenResult2Model
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.model.ScreenResult7Model
import com.dorrino.b2b.model.ScreenResult8Model
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.model.ScreenResult11Model
import com.dorrino.b2b.model.CompassionLetterModel
import com.dorrino.b2b.model.CompassionLetterStorageModel
import com.dorrino.b2b.model.ScreenResult13Model
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.model.ScreenResult26Model
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.model.ScreenResult31Model

// Stored screen results come back from the goal logs as maps keyed by the model's field names
// ("date" in seconds, "list", "text", ...); the readers below turn them into models. A result
// that is already a model is kept as it is; a missing or mistyped field takes the model's default.

private fun Map<*, *>.resultDate(): Long = when (val date = this["date"]) {
    is Number -> date.toLong()
    is String -> date.toLongOrNull() ?: 0L
    else -> 0L
}

/**
 * Each element becomes its toString() and nulls are dropped, so ["a", 3, null] gives ["a", "3"].
 * Anything that is not a collection or an array gives an empty list, and that includes a single
 * String.
 */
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

/**
 * Items keep their order. An item that is neither a model nor a map, such as null, is dropped, so
 * the result can be shorter than the input.
 */
fun List<*>.result3ListMapToObject(): ArrayList<ScreenResult3Model> = mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult3Model -> item
        is Map<*, *> -> ScreenResult3Model(item.resultDate()).apply { list = item["list"].resultStrings() }
        else -> null
    }
}

/**
 * Takes any stored shape: through resultItems a single map gives a one-item list, and null or a
 * scalar gives an empty list.
 */
@JvmName("result3ListMapToObjectOf")
fun result3ListMapToObject(list: Any?): ArrayList<ScreenResult3Model> = list.resultItems().result3ListMapToObject()

/**
 * Null or any other value gives a model dated 0 whose text is left at the model's default.
 */
fun result4MapToObject(result: Any?): ScreenResult4Model = when (result) {
    is ScreenResult4Model -> result
    is Map<*, *> -> ScreenResult4Model(result.resultDate()).apply { text = result["text"] as? String }
    else -> ScreenResult4Model(0L)
}

/**
 * The three string lists are read independently, so a map that has only "list" gets empty headings
 * and userAdded.
 */
fun result7MapToObject(result: Any?): ScreenResult7Model = when (result) {
    is ScreenResult7Model -> result
    is Map<*, *> -> ScreenResult7Model(result.resultDate()).apply {
        headings = result["headings"].resultStrings()
        list = result["list"].resultStrings()
        userAdded = result["userAdded"].resultStrings()
    }
    else -> ScreenResult7Model(0L)
}

/**
 * The input may be a list, an array or a single map. Items that are neither maps nor models are
 * skipped.
 */
fun result9MapToObject(results: Any?): ArrayList<ScreenResult9Model> = results.resultItems().mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult9Model -> item
        is Map<*, *> -> ScreenResult9Model(item.resultDate()).apply { list = item["list"].resultStrings() }
        else -> null
    }
}

/**
 * A missing or non-string "text" becomes "" rather than null, because the text is a constructor
 * argument here.
 */
fun result10MapToObject(results: Any?): ArrayList<ScreenResult10Model> = results.resultItems().mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult10Model -> item
        is Map<*, *> -> ScreenResult10Model(item.resultDate(), item["text"] as? String ?: "")
        else -> null
    }
}

/**
 * Title stays null when absent, while list and headings become empty lists.
 */
fun result1ListMapToObject(results: Any?): ArrayList<ScreenResult1Model> =
    results.resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult1Model -> item
            is Map<*, *> -> ScreenResult1Model(item.resultDate()).apply {
                list = item["list"].resultStrings()
                headings = item["headings"].resultStrings()
                title = item["title"] as? String
            }
            else -> null
        }
    }

/**
 * Null or any other value gives a model dated 0 with its lists left at their defaults.
 */
fun result2MapToObject(result: Any?): ScreenResult2Model = when (result) {
    is ScreenResult2Model -> result
    is Map<*, *> -> ScreenResult2Model(result.resultDate()).apply {
        list = result["list"].resultStrings()
        userAdded = result["userAdded"].resultStrings()
    }
    else -> ScreenResult2Model(0L)
}

/**
 * Uses mapTo, not mapNotNullTo, so every item yields a model through result4MapToObject. A stored
 * list [map, null] gives two models, the second dated 0.
 */
fun result4ListMapToObject(results: Any?): ArrayList<ScreenResult4Model> =
    results.resultItems().mapTo(ArrayList()) { result4MapToObject(it) }

/**
 * Same conversion as result3ListMapToObject: order is kept and unreadable items are dropped.
 */
fun List<*>.result6MapToObject(): ArrayList<ScreenResult6Model> = mapNotNullTo(ArrayList()) { item ->
    when (item) {
        is ScreenResult6Model -> item
        is Map<*, *> -> ScreenResult6Model(item.resultDate()).apply { list = item["list"].resultStrings() }
        else -> null
    }
}

/**
 * Normalises any stored shape with resultItems before converting, so a single map or an array is
 * also accepted.
 */
@JvmName("result6MapToObjectOf")
fun result6MapToObject(results: Any?): ArrayList<ScreenResult6Model> = results.resultItems().result6MapToObject()

/**
 * Reads the same fields as result2MapToObject, into a ScreenResult8Model.
 */
fun result8MapToObject(result: Any?): ScreenResult8Model = when (result) {
    is ScreenResult8Model -> result
    is Map<*, *> -> ScreenResult8Model(result.resultDate()).apply {
        list = result["list"].resultStrings()
        userAdded = result["userAdded"].resultStrings()
    }
    else -> ScreenResult8Model(0L)
}

/**
 * Only the date is read from the map; every other field keeps the model's default.
 */
fun result13MapToObject(result: Any?): ScreenResult13Model = when (result) {
    is ScreenResult13Model -> result
    is Map<*, *> -> ScreenResult13Model(result.resultDate())
    else -> ScreenResult13Model(0L)
}

/**
 * Each stored item contributes only its date; non-map, non-model items are skipped.
 */
fun result14ListMapToObject(results: Any?): ArrayList<ScreenResult14Model> =
    results.resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult14Model -> item
            is Map<*, *> -> ScreenResult14Model(item.resultDate())
            else -> null
        }
    }

/**
 * Only the date is read; null or any other value gives a model dated 0.
 */
fun result26MapToObject(result: Any?): ScreenResult26Model = when (result) {
    is ScreenResult26Model -> result
    is Map<*, *> -> ScreenResult26Model(result.resultDate())
    else -> ScreenResult26Model(0L)
}

/**
 * Same per-item handling as result9MapToObject, but producing ScreenResult30Model.
 */
fun result30MapToObject(results: Any?): ArrayList<ScreenResult30Model> =
    results.resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult30Model -> item
            is Map<*, *> -> ScreenResult30Model(item.resultDate()).apply { list = item["list"].resultStrings() }
            else -> null
        }
    }

/**
 * An extension on Any?, so it can be called directly on a null stored value and then returns an
 * empty list.
 */
fun Any?.result31MapToObject(): ArrayList<ScreenResult31Model> =
    resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult31Model -> item
            is Map<*, *> -> ScreenResult31Model(item.resultDate()).apply {
                name = item["name"] as? String
                selection = item["selection"] as? String
            }
            else -> null
        }
    }

/**
 * The stored gratitude result (a map with "gratitude_in_app_letter", a list of {date, letter}, and
 * "gratitude_files", a list of {date, fileName, downloadUrl}) as a model.
 */
fun gratitudeLetterMapToObject(result: Any?): ScreenResult11Model {
    // A value that is already a model is returned untouched, without copying its lists.
    if (result is ScreenResult11Model) return result
    val model = ScreenResult11Model()
    // Null or a non-map gives the freshly created, empty model.
    val map = result as? Map<*, *> ?: return model
    // Letters may be stored as a list, an array or a single map. Entries that are not maps are
    // skipped, not added as empty letters.
    for (item in map["gratitude_in_app_letter"].resultItems()) {
        val letter = item as? Map<*, *> ?: continue
        model.gratitude_in_app_letter.add(CompassionLetterModel().apply {
            // The date is read through the same number-or-text rule as every other result.
            date = letter.resultDate()
            this.letter = letter["letter"] as? String
        })
    }
    // Files are filled in a second loop, so a missing "gratitude_in_app_letter" key does not stop
    // the files from being read.
    for (item in map["gratitude_files"].resultItems()) {
        val file = item as? Map<*, *> ?: continue
        // Constructor order is date, fileName, downloadUrl; a missing name or URL stays null.
        model.gratitude_files.add(
            CompassionLetterStorageModel(file.resultDate(), file["fileName"] as? String, file["downloadUrl"] as? String)
        )
    }
    // Both lists have been appended in their stored order.
    return model
}

/** Lets callers that name this file's facade (UtilFunKt.gratitudeLetterMapToObject) reach the reader. */
object UtilFunKt {
    /**
     * The package-qualified name is needed here: an unqualified call inside the object would
     * resolve to this member itself and recurse forever.
     */
    fun gratitudeLetterMapToObject(result: Any?): ScreenResult11Model =
        com.dorrino.b2b.utils.gratitudeLetterMapToObject(result)
}

/**
 * The string list is passed to the constructor instead of being set afterwards.
 */
fun result22MapListToObject(results: Any?): ArrayList<ScreenResult22Model> =
    results.resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult22Model -> item
            is Map<*, *> -> ScreenResult22Model(item.resultDate(), item["list"].resultStrings())
            else -> null
        }
    }

/**
 * Situation stays null when absent; list and answers become empty lists.
 */
fun Any?.result28MapListToObject(): ArrayList<ScreenResult28Model> =
    resultItems().mapNotNullTo(ArrayList()) { item ->
        when (item) {
            is ScreenResult28Model -> item
            is Map<*, *> -> ScreenResult28Model(item.resultDate()).apply {
                situation = item["situation"] as? String
                list = item["list"].resultStrings()
                answers = item["answers"].resultStrings()
            }
            else -> null
        }
    }

/**
 * Lets callers pass the stored value as an argument; it delegates to the extension above.
 */
@JvmName("result28MapListToObjectOf")
fun result28MapListToObject(results: Any?): ArrayList<ScreenResult28Model> = results.result28MapListToObject()
