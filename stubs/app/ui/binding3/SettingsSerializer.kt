// Stand-in for the session configs serializer of firebase-sessions 2.1+ (not served; the pom has
// 2.0.7): the DataStore serializer of the cached session settings (sessions enabled, sampling rate,
// session timeout, cache duration and update time), kept as one JSON object, key by key.
package app.ui.binding3

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStream

class SettingsSerializer private constructor() : Serializer<Any?> {

    /** No settings cached yet: an empty map, so every setting falls back to its default. */
    override val defaultValue: Any? get() = emptyMap<String, Any?>()

    /** The cached settings as a map of their keys to their values; text that is not JSON is a corruption. */
    override suspend fun readFrom(input: InputStream): Any? {
        val text = input.readBytes().toString(Charsets.UTF_8)
        if (text.isEmpty()) return defaultValue
        try {
            val json = JSONObject(text)
            val values = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                values[key] = if (json.isNull(key)) null else json.get(key)
            }
            return values
        } catch (e: JSONException) {
            throw CorruptionException("Cannot parse session configs", e)
        }
    }

    /** Writes a map of settings as one JSON object. */
    override suspend fun writeTo(t: Any?, output: OutputStream) {
        val json = if (t is Map<*, *>) JSONObject(t) else JSONObject()
        output.write(json.toString().toByteArray(Charsets.UTF_8))
    }

    companion object {
        @JvmField
        val instance = SettingsSerializer()
    }
}
