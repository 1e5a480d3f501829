/*
 * Applies one-argument profile events to the view model, with kind choosing the action. Kind 0
 * opens a main-menu section, and kind 1 picks a country for password reset. Kind 2 updates the
 * emergency-contact search field, and any other kind updates the phone number field. The argument
 * is cast to the type each kind expects, so a mismatch throws a ClassCastException.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.profileRevamp.model.ProfileMainMenuItem
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.viewmodel.ProfileRevampParentViewModel

// kind selects which profile action this callback performs
class ProfileRevampValueActions(
    val viewModel: ProfileRevampParentViewModel,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val viewModel = viewModel
        when (kind) {
            0 -> {
                val screen = p1 as ProfileMainMenuItem
                // A section with a route is navigated to, and APP_ACTIVITIES without a route
                // launches the stats activity. Any other section without a route does nothing,
                // though its click is still logged below.
                when {
                    screen.route != null -> viewModel.navigateToScreen(screen.route)
                    screen == ProfileMainMenuItem.APP_ACTIVITIES ->
                        viewModel.viewModelScope.launch(Dispatchers.Default) {
                            viewModel.launchStatsActivity()
                        }
                }
                AnalyticsHelper.logEvent(
                    "db_profile_section_click",
                    bundleOf("section" to screen.sectionAnalyticValue, "event_source" to "android")
                )
            }
            1 -> {
                val country = p1 as CountryData
                val viewModel = viewModel
                viewModel.resetPasswordState.update {
                    // Closing the bottom sheet, storing the country and emptying the email or
                    // number entry happen in one state update.
                    it.copy(
                        isCountryCodeBottomSheetVisible = false,
                        selectedCountry = country,
                        emailNumberField = TextFieldValue("")
                    )
                }
                AnalyticsHelper.logEvent(
                    "selected_country_code",
                    bundleOf(
                        "current_country" to viewModel.getCountryNameByIso(LocationPersistence.currentCountry),
                        "selected_country" to country.name,
                        "source" to "profile_section",
                    )
                )
                // This runs after the state update and the analytics, with the picked country
                // passed in directly.
                viewModel.updateCountry(updateResetPassword = true, selectedCountry = country)
            }
            2 -> {
                val current = p1 as TextFieldValue
                // The whole TextFieldValue is stored, keeping its cursor and selection. The
                // text-only search path instead rebuilds the field from a String.
                viewModel.emergencyAddNewState.update { it.copy(searchField = current) }
            }
            else -> {
                val current = p1 as TextFieldValue
                // The raw field is stored as typed. Validation waits until the phone save action
                // runs.
                viewModel.phoneNumberState.update { it.copy(phoneNumberField = current) }
            }
        }
    }
}
