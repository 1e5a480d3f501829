package app.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.components.login.model.Iso

/**
 * The country table's column converters: time zones, ISO codes, dialling codes and number lengths
 * are stored as JSON text and read back from it. A null or empty column reads as an empty value.
 * kind tells the instances apart.
 */
class Converters(private val kind: Int) {
    private val gson = Gson()

    fun timezones(value: Map<String, Number>): String = gson.toJson(value)

    fun toTimezones(value: String?): Map<String, Number> =
        value?.takeIf { it.isNotBlank() }?.let { gson.fromJson<Map<String, Double>>(it, object : TypeToken<Map<String, Double>>() {}.type) } ?: emptyMap()

    fun iso(value: Iso): String = gson.toJson(value)

    fun iso(value: String?): Iso =
        value?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Iso::class.java) } ?: Iso(null, null, null)

    fun phones(value: List<String>): String = gson.toJson(value)

    fun toPhoneList(value: String?): List<String> = toStringList(value)

    fun phoneLength(value: List<String>): String = gson.toJson(value)

    fun toPhoneLengthList(value: String?): List<String> = toStringList(value)

    private fun toStringList(value: String?): List<String> =
        value?.takeIf { it.isNotBlank() }?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } ?: emptyList()
}
