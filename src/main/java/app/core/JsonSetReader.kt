package app.core

import org.json.JSONArray
import java.util.Locale

/** Reads a JSON array of strings into a set. */
object JsonSetReader {

    /** The array's strings as a set, lower-cased when [lowerCase]; empty for a null array. */
    @JvmStatic
    fun read(array: JSONArray?, lowerCase: Boolean): Set<String> {
        val result = LinkedHashSet<String>()
        if (array == null) return result
        for (i in 0 until array.length()) {
            val value = array.getString(i)
            result.add(if (lowerCase) value.lowercase(Locale.ROOT) else value)
        }
        return result
    }

    @JvmStatic
    fun toStringSet(array: JSONArray?, lowerCase: Boolean): Set<String> = read(array, lowerCase)
}
