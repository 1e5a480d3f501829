package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.profile.ui.UpdateEmailScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Each callback passed to the screen is a handler built with an index, and that index picks which
 * branch of the handler's invoke runs for this screen.
 */
class ResetPasswordPhoneContent(private val viewModel: ProfileRevampParentViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Reading the state through collectAsState makes this composable recompose whenever
        // resetPasswordStateFlow emits, so every field below reflects the latest state.
        val resetPasswordState = viewModel.resetPasswordStateFlow.collectAsState()
        // Some handlers get index 1 where most get 0, so a changed index routes that callback to a
        // different branch of the same handler class.
        UpdateEmailScreen(
            emailNumber = resetPasswordState.value.emailNumberField,
            emailNumberError = resetPasswordState.value.emailNumberFieldError,
            isCountryCodeBottomSheetVisible = resetPasswordState.value.isCountryCodeBottomSheetVisible,
            searchField = resetPasswordState.value.searchField,
            countryData = resetPasswordState.value.countryData,
            selectedCountry = resetPasswordState.value.selectedCountry,
            onTextFieldValueChanged = ProfileRevampTextChangeHandler(viewModel, 0),
            onEvent = ProfileRevampEventHandler(viewModel, 0),
            onCountrySelected = ProfileRevampCountryHandler(viewModel, 0),
            onCountryFlagClick = ProfileRevampClickHandler(viewModel, 1),
            onFocusChanged = ProfileRevampFocusHandler(viewModel, 0),
            onSearchFieldChanged = ProfileRevampSearchHandler(viewModel, 0),
            onSearchCountries = ProfileRevampQueryHandler(viewModel, 1)
        )
    }
}
