package app.countries.room

/** The country repository and mapper under the package some callers import them from. */
typealias CountryRepositoryImpl = repository.CountryRepositoryImpl
typealias CountryMapper = mapper.CountryMapper
typealias Country = model.Country
