package adapter

import repository.CountryRepositoryImpl

/**
 * Hands the country repository to the splash view model, which holds it for the start.
 */
class CountryRepositoryAdapter(
    private val repository: CountryRepositoryImpl
)
