package repository

import app.countries.room.CountryDao
import mapper.CountryMapper

/**
 * The country list kept in the local Room database, read through [countryDao] and turned into
 * screen data by [mapper].
 */
class CountryRepositoryImpl(
    private val countryDao: CountryDao,
    private val mapper: CountryMapper
)
