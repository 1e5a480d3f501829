package app.profile.viewmodel

/**
 * countries must be filled before updateCountry runs, because updateCountry picks from this list.
 */
internal suspend fun ProfileRevampParentViewModel.loadCountryListCoroutine() {
    countries = countryCache.loadCountries(context = application.applicationContext)
    updateCountry(true)
}
