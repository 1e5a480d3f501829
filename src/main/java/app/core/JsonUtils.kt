package app.core

import app.model.ModuleInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Returns a copy of this array without null entries. Nested arrays and objects are cleaned the same way
 * and dropped when they end up empty.
 *
 * For example, `[["Value1", null], null]` becomes `[["Value1"]]`.
 */
fun JSONArray.cleanJsonArray(): JSONArray {
    val result = JSONArray()
    for (i in 0 until length()) {
        // isNull is true for both a missing index and JSONObject.NULL, so both are skipped.
        if (!isNull(i)) {
            val element = get(i)
            if (element is JSONArray) {
                val cleanedNestedArray = (get(i) as JSONArray).cleanJsonArray()
                // Nested arrays that come out empty are dropped, so [[null]] becomes [].
                if (cleanedNestedArray.length() > 0) {
                    result.put(cleanedNestedArray)
                }
            } else if (element is JSONObject) {
                val cleanedNestedObject = (get(i) as JSONObject).cleanJsonObject()
                if (cleanedNestedObject.length() > 0) {
                    result.put(cleanedNestedObject)
                }
            } else {
                // Primitive values keep their position relative to the other survivors, but
                // indices shift wherever an entry was dropped.
                result.put(get(i))
            }
        }
    }
    return result
}

/**
 * Returns a copy of this object without null values. Nested objects and arrays are cleaned the same way
 * and dropped when they end up empty.
 */
fun JSONObject.cleanJsonObject(): JSONObject {
    val cleanedObject = JSONObject()
    val keys = keys()

    while (keys.hasNext()) {
        val key = keys.next()
        val value = opt(key)

        // Both a Kotlin null and the JSONObject.NULL sentinel count as absent.
        if (value == null || value.equals(JSONObject.NULL)) {
            continue // Skip null values
        }

        when (value) {
            is JSONObject -> {
                val cleanedNestedObject = value.cleanJsonObject()
                // An object that is empty after cleaning is left out, so {"a":{"b":null}} becomes
                // {}.
                if (cleanedNestedObject != null && cleanedNestedObject.length() != 0) {
                    cleanedObject.put(key, cleanedNestedObject)
                }
            }
            is JSONArray -> {
                val cleanedArray = value.cleanJsonArray()
                if (cleanedArray.length() > 0) {
                    cleanedObject.put(key, cleanedArray)
                }
            }
            else -> cleanedObject.put(key, value)
        }
    }

    return cleanedObject
}

/**
 * Renames the module through [customIntegratedModuleMapper]; a name without a mapping is turned from
 * dash-separated words into camel case.
 */
fun ModuleInfo.mapModuleName(
    customIntegratedModuleMapper: Map<String, String>,
): ModuleInfo {
    val oldModuleName = name
    val newModuleName = customIntegratedModuleMapper[oldModuleName]
    val isEnabled = isEnabled
    val version = version
    // A mapped name is used as given, with no camel-case conversion; isEnabled and version are
    // carried over in both branches.
    return if (newModuleName != null) {
        ModuleInfo(
            name = newModuleName,
            isEnabled = isEnabled,
            version = version,
        )
    } else {
        // The first word keeps its case and later words get an upper-case first letter, so
        // "push-amp-plus" becomes "pushAmpPlus"; a name without dashes is unchanged.
        val updatedModuleName = oldModuleName.split("-").mapIndexed { index, word ->
            if (index == 0) word else { // Skip the first word
                // Titlecasing uses the default locale, so the result can differ by device locale,
                // for example the Turkish dotted I.
                word.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            }
        }.joinToString("")
        ModuleInfo(
            name = updatedModuleName,
            isEnabled = isEnabled,
            version = version,
        )
    }
}
