/*
 * Stores the use case's country list in countries, then calls updateCountry(true).
 */
package app.profile.viewmodel

internal suspend fun ProfileRevampParentViewModel.loadCountryListCoroutine() {
    countries = countryUseCase.getCountryList(context = application.applicationContext)
    updateCountry(true)
}
