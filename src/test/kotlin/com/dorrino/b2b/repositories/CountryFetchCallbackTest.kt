/*
 * Calls CountryFetchCallback.onResponse directly with a hand-built Retrofit response and collects
 * the Result it resumes its continuation with. The repository it receives is backed by the real
 * CountryDatabase DAO and a CountryMapper. One reply with three countries checks how entries are
 * expanded and skipped; a second reply checks the failure case.
 */
package com.dorrino.b2b.repositories

import androidx.test.core.app.ApplicationProvider
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.local.room.CountryDatabase
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import mapper.CountryMapper
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CountryRepositoryImpl
import retrofit2.Call
import retrofit2.Response
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The fetched country list: one entry per dialling code of each country, a broken country left out, and no list on a failed reply. */
@RunWith(RobolectricTestRunner::class)
class CountryFetchCallbackTest {
    private val repository = CountryRepositoryImpl(CountryDatabase.getInstance(ApplicationProvider.getApplicationContext()).countryDao(), CountryMapper())

    /**
     * A dynamic proxy whose every method returns null provides a Call without any network. The
     * callback receives it only as the first argument of onResponse.
     */
    @Suppress("UNCHECKED_CAST")
    private val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { _, _, _ -> null } as Call<JsonElement>

    private fun fetched(response: Response<JsonElement>): List<CountryData> {
        var result: Result<List<CountryData>>? = null
        // The continuation stores whatever the callback resumes with. result!! fails if the
        // callback did not resume synchronously, and getOrThrow rethrows if it resumed with a
        // failure.
        CountryFetchCallback(Continuation(EmptyCoroutineContext) { result = it }, repository).onResponse(call, response)
        return result!!.getOrThrow()
    }

    @Test
    fun eachDiallingCodeBecomesAnEntryAndABrokenCountryIsSkipped() {
        val body = JsonParser.parseString("""[
            {"name": "Canada", "region": "Americas", "timezones": {"Toronto": "-05:00"}, "iso": {"alpha-2": "CA", "alpha-3": "CAN", "numeric": "124"},
             "phone": ["+1", "+1-709"], "emoji": "c", "image": "ca.svg", "phoneLength": 10},
            {"name": "Nowhere", "phone": ["+999"]},
            {"name": "India", "iso": {"alpha-2": "IN"}, "phone": ["+91"], "phoneLength": [10, 11]}
        ]""")
        val countries = fetched(Response.success(body))
        // Canada's two phone codes become two entries named "Name (code)". "Nowhere", which has
        // only a name and a phone, is left out, while India is kept.
        assertEquals(listOf("Canada (+1)", "Canada (+1-709)", "India (+91)"), countries.map { it.displayName })
        // The second Canada entry keeps only its own code, and its single phoneLength of 10
        // becomes the list [10].
        assertEquals(listOf(listOf("+1-709"), listOf(10)), with(countries[1]) { listOf(phone, phoneLength) })
        assertEquals(listOf("CA", "Toronto" to "-05:00"), with(countries[0]) { listOf(iso.alpha2, timezones.entries.single().toPair()) })
        // An array phoneLength is kept as a list, unlike the single number above.
        assertEquals(listOf(10, 11), countries[2].phoneLength)

        // A 500 reply resumes with an empty list rather than a failure; a failure would have been
        // rethrown by getOrThrow.
        assertEquals(emptyList<CountryData>(), fetched(Response.error(500, "".toResponseBody())))
    }
}
