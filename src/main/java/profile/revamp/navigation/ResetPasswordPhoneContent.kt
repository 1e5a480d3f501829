/*
 * Renders UpdateEmailScreen from the reset-password state. The composable collects
 * resetPasswordStateFlow, so each new state recomposes it, and it passes the current fields down.
 * Every callback is an index-selected handler object bound to the same view model.
 */
package profile.revamp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import app.profile.ui.UpdateEmailScreen
import app.profile.viewmodel.ProfileRevampParentViewModel

/**
 * Invoked as a composable with the navigation scope and back-stack entry, neither of which the
 * body reads. Its search callback forwards only it.text to ResetPasswordTextHandler index 0.
 */
class ResetPasswordPhoneContent(private val viewModel: ProfileRevampParentViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val resetPasswordState = viewModel.resetPasswordStateFlow.collectAsState()
        // The collected value is read once into state, so every argument below comes from the same
        // snapshot of the flow.
        val state = resetPasswordState.value
        // The screen shows its country sheet while isLoading is set, so the sheet flag goes in
        // that place.
        UpdateEmailScreen(
            emailNumberField = state.emailNumberField,
            emailNumberError = state.emailNumberFieldError,
            isLoading = state.isCountryCodeBottomSheetVisible,
            searchField = state.searchField,
            countryData = state.countryData,
            selectedCountry = state.selectedCountry,
            onSearchChange = { ResetPasswordTextHandler(viewModel, 0)(it.text) },
            onCountryClick = ProfileRevampValueActions(viewModel, 1),
            onNextClick = ProfileCountryHandler(viewModel, 0),
            onClearSearch = ProfileCommunityActions(viewModel, 0),
            onBackClick = ProfileSaveActions(viewModel, 0),
            onEmailChange = ProfileFieldUpdateHandler(viewModel, 0),
            onResetClick = ProfileRevampSubmitActions(viewModel, 1)
        )
    }
}
