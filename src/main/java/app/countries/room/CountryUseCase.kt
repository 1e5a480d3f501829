package app.countries.room

import android.content.Context
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.local.room.CountryDatabase
import repository.CountryRepositoryImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The countries the phone-number pickers offer, read from the countries table. The repository the
 * callers build is kept for them; kind tells the callers' instances apart and changes nothing.
 */
class CountryUseCase(private val countryRepository: CountryRepositoryImpl, private val kind: Int = 0) {

    suspend fun getCountryList(context: Context): List<CountryData> =
        CountryDatabase.getInstance(context).countryDao().getAllCountries().map(::toCountryData)

    suspend fun getCountries(): List<CountryData> = getCountryList(MyApplication.getInstance())

    private fun toCountryData(country: Country): CountryData = CountryData(
        displayName = country.displayName,
        name = country.name,
        region = country.region,
        timezones = country.timezones.mapValues { it.value.toString() },
        iso = country.iso,
        phone = country.phone,
        emoji = country.emoji,
        image = country.image,
        phoneLength = country.phoneLength.mapNotNull { it.toIntOrNull() }
    )

    /**
     * The country list for [context] (null: the application) run on [continuation], the form
     * GetCountryListUseCaseContinuation resumes; returns the list or COROUTINE_SUSPENDED.
     */
    fun invoke(context: Context?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val run: suspend () -> Any? = { getCountryList(context ?: MyApplication.getInstance()) }
        return run.startCoroutineUninterceptedOrReturn(continuation)
    }
}
