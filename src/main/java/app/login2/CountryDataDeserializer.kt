/*
 * Gson deserializer that turns one JSON country object into several CountryData entries, one for
 * each dialing code in its "phone" array. Missing strings become empty strings and missing
 * collections become empty, but the "iso" object must be present.
 */
package app.login2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.Iso
import java.lang.reflect.Type

class CountryDataDeserializer : JsonDeserializer<List<CountryData>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<CountryData> {
        val jsonObject = json.asJsonObject

        val name = jsonObject["name"]?.asString ?: ""
        val region = jsonObject["region"]?.asString ?: ""
        val timezones = jsonObject["timezones"]?.asJsonObject?.entrySet()?.associate {
            it.key to it.value.asString
        } ?: emptyMap()

        // Iso is handed to the context so it is read with its own mapping; a null result makes
        // iso!! below throw.
        val iso = context.deserialize<Iso>(jsonObject["iso"], Iso::class.java)

        val phones = jsonObject["phone"]?.asJsonArray?.map { it.asString } ?: emptyList()
        val emoji = jsonObject["emoji"]?.asString ?: ""
        val image = jsonObject["image"]?.asString ?: ""

        // Accepts an array or a single number: 10 gives [10], [9, 10] stays as it is, and a string
        // gives an empty list.
        val phoneLengths: List<Int> = jsonObject["phoneLength"]?.let { elem ->
            when {
                elem.isJsonArray  -> elem.asJsonArray.map { it.asInt }
                elem.isJsonPrimitive && elem.asJsonPrimitive.isNumber -> listOf(elem.asInt)
                else -> emptyList()
            }
        } ?: emptyList()


        // With name "Chile" and phone ["56"] the label is "Chile (56)"; an empty phone array gives
        // an empty list.
        return phones.map { countryCode ->
            CountryData(
                "$name ($countryCode)",
                name,
                region,
                timezones,
                iso!!,
                listOf(countryCode),
                emoji,
                image,
                phoneLengths
            )
        }
    }
}
