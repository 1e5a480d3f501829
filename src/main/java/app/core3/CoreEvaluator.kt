/*
 * Holds three independent checks on tracking data: whether an attribute's value is an empty array,
 * whether a JSON data point counts as interactive, and whether a tracked id escapes a set of
 * exclusion patterns.
 */
package app.core3

import app.model.Attribute

import app.logger.Logger2


import app.inapp.SwitchLambda

import java.util.HashSet
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONObject

class CoreEvaluator {

    companion object {
        @JvmStatic
        fun isEmptyAttribute(attribute: Attribute): Boolean {
            // Only array types and JSONArray can count as empty here; null, a string, a List or
            // any other value gives false, even an empty string.
            val valueObject = attribute.value
            return when (valueObject) {
                is Array<*> -> valueObject.isEmpty()
                is IntArray -> valueObject.isEmpty()
                is FloatArray -> valueObject.isEmpty()
                is DoubleArray -> valueObject.isEmpty()
                is ShortArray -> valueObject.isEmpty()
                is LongArray -> valueObject.isEmpty()
                is JSONArray -> valueObject.length() == 0
                else -> false
            }
        }
    }

    fun isInteractiveEvent2(dataPointString: String): Boolean {
        return try {
            val jsonObject = JSONObject(dataPointString)
            // A missing N_I_E key or a value of 0 means interactive; a value of 1 gives false.
            if (!jsonObject.has("N_I_E")) {
                true
            } else {
                jsonObject.getInt("N_I_E") == 0
            }
        } catch (e: Exception) {
            // Malformed JSON or a non-integer N_I_E ends up here, and the event is counted as
            // interactive.
            Logger2.analyticsLogger.log(1, e, null, { "Core_MoECoreEvaluator isInteractiveEvent() : " }, 4)
            true
        }
    }

    // Returns false when the id is blank or matches one of the given patterns.
    fun isTrackedIdAllowed(trackedUniqueId: String, regexSet: HashSet<String>): Boolean {
        if (trackedUniqueId.isBlank()) {
            Logger2.analyticsLogger.log(2, null, null, UniqueIdEmptyMessage, 6)
            return false
        }

        try {
            for (pattern in regexSet) {
                // Pattern.matches must cover the whole id: the pattern a.c excludes abc but not
                // abcd.
                if (Pattern.matches(pattern, trackedUniqueId)) {
                    return false
                }
            }
        } catch (e: Exception) {
            Logger2.analyticsLogger.log(1, e, null, { SwitchLambda(this, 22).invoke().toString() }, 4)
        }

        return true
    }
}
