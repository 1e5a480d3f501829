/*
 * Loads the country list into the view model using the application context, then makes a country
 * selection.
 */
package app.login.viewmodel

internal class LoadCountryListAction(
    private val viewModel: LoginSignupRevampViewModel
) {
    suspend fun run() {
        viewModel.countryList = viewModel.countryUseCase.getCountryList(
            viewModel.getApp().applicationContext
        )
        viewModel.selectCountry(true)
    }
}
