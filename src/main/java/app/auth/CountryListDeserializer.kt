/*
 * Flattens a JSON array into one list of country data for Gson: each element goes to a fresh
 * CountryDataDeserializer, and the lists it returns are appended in array order.
 */
package app.auth

import app.login2.CountryDataDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.dorrino.b2b.components.login.model.CountryData
import java.lang.reflect.Type

class CountryListDeserializer : JsonDeserializer<List<CountryData>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ArrayList<CountryData> {
        // An empty array returns this list empty.
        val countryList = ArrayList<CountryData>()

        json.asJsonArray.forEach {
            countryList.addAll(CountryDataDeserializer().deserialize(it, typeOfT, context))
        }

        return countryList
    }
}
