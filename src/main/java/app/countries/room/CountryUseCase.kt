package app.countries.room

import android.content.Context
import com.dorrino.b2b.components.login.model.CountryData
import repository.CountryRepositoryImpl

/**
 * The countries the phone-number pickers offer, read through the country repository. kind tells
 * the callers' instances apart and changes nothing.
 */
class CountryUseCase(private val countryRepository: CountryRepositoryImpl, private val kind: Int = 0) {

    suspend fun getCountryList(context: Context): List<CountryData> = countryRepository.getCountries(context)

    suspend fun getCountries(): List<CountryData> = countryRepository.getCountries(null)
}
