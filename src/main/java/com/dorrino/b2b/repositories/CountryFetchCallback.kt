/*
 * Turns a Retrofit response holding a JSON array into one flat list of CountryData and passes it
 * to a suspended coroutine through its continuation. An HTTP error, an empty body, a network
 * failure or an unexpected exception each resume the caller with an empty list instead of
 * throwing. The repository is used only for its log tag.
 */
package com.dorrino.b2b.repositories

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import repository.CountryRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import retrofit2.Call
import retrofit2.Response
import app.login2.CountryDataDeserializer

class CountryFetchCallback(
    private val continuation: Continuation<List<CountryData>>,
    private val repository: CountryRepositoryImpl
) : CustomRetrofitCallback<JsonElement> {

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        try {
            if (!response.isSuccessful) {
                continuation.resume(emptyList())
                return
            }

            val apiResponse = response.body() ?: run {
                continuation.resume(emptyList())
                return
            }

            // asJsonArray throws if the body is not an array, and the outer catch turns that into
            // an empty list.
            val jsonArray = apiResponse.asJsonArray

            // The custom deserializer is registered for List<CountryData>, the same type requested
            // below, so Gson uses it for every element.
            val gson = GsonBuilder()
                .registerTypeAdapter(CountryGsonTypeToken().type, CountryDataDeserializer())
                .create()

            val countries = mutableListOf<CountryData>()

            // Each array element is parsed as its own list of countries
            jsonArray.forEach { element ->
                try {
                    // A null result makes list!! throw inside this try, so that element is logged
                    // and skipped. The same happens to any element that fails to parse, while the
                    // other elements are kept.
                    val list = gson.fromJson(element, TypeToken.get(CountryListTypeToken().type)) as List<CountryData>?
                    countries.addAll(list!!)
                } catch (e: Exception) {
                    Log.e(repository.tag, "Failed to parse element", e)
                }
            }

            continuation.resume(countries)

        } catch (e: Exception) {
            LogHelper.e(repository.tag, e)
            continuation.resume(emptyList())
        }
    }

    /**
     * A transport failure is not logged. The caller gets an empty list, the same result as a parse
     * error.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        continuation.resume(emptyList())
    }
}
