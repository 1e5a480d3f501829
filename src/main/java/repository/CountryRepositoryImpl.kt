package repository

import app.countries.room.CountryDao
import com.dorrino.b2b.utils.LogHelper
import mapper.CountryMapper

/**
 * The country list kept in the local Room database, read through [countryDao] and turned into
 * screen data by [mapper].
 */
class CountryRepositoryImpl(
    private val countryDao: CountryDao,
    private val mapper: CountryMapper
) {
    /** Log tag of the country fetch and parse failures. */
    val tag: String = LogHelper.makeLogTag("CountryRepositoryImpl")
}
