package json

import com.google.gson.Gson

/** Reads JSON text into the app's model classes. */
class JsonMapper {
    private val gson = Gson()

    /** The model of [type] that [json] describes, or null for empty text. */
    fun <T> fromJson(type: Class<T>, json: String): T? = gson.fromJson(json, type)
}
