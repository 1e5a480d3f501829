package config

import android.util.JsonReader
import android.util.JsonToken

/** Parsers over android.util.JsonReader for stored JSON reports. */
object JsonParsers {

    /** Reads one JSON element from a reader. */
    interface ElementParser<T> {
        fun parseJson(jsonReader: JsonReader): T
    }

    /** Reads the next JSON object into a map of its members, nested values included. */
    @JvmStatic
    fun parseObject(jsonReader: JsonReader): Map<String, Any?> {
        val members = LinkedHashMap<String, Any?>()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            members[jsonReader.nextName()] = parseValue(jsonReader)
        }
        jsonReader.endObject()
        return members
    }

    private fun parseValue(jsonReader: JsonReader): Any? = when (jsonReader.peek()) {
        JsonToken.BEGIN_OBJECT -> parseObject(jsonReader)
        JsonToken.BEGIN_ARRAY -> {
            val items = ArrayList<Any?>()
            jsonReader.beginArray()
            while (jsonReader.hasNext()) {
                items.add(parseValue(jsonReader))
            }
            jsonReader.endArray()
            items
        }
        JsonToken.BOOLEAN -> jsonReader.nextBoolean()
        JsonToken.NUMBER -> {
            // Whole numbers stay whole; anything else is read as a double.
            val text = jsonReader.nextString()
            text.toLongOrNull() ?: text.toDouble()
        }
        JsonToken.NULL -> {
            jsonReader.nextNull()
            null
        }
        else -> jsonReader.nextString()
    }
}
