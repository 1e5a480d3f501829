/*
 * Routes selections from the missing-phone country sheet and the profile picker into the view
 * model, chosen by actionType. Kind 0 takes a CountryData; any other kind takes a PickerAction.
 * Each branch updates one of the view model's state flows, and may also log an analytics event or
 * change the route. Picking a profile that has a PIN leads to the PIN screen; any other profile
 * leads to the PIN set-up screen.
 */
package app.login.ui

import app.analytics.AnalyticsHelper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.flow.update
import profilepicker.PickerAction

class LoginSignupSelectionHandler(val activity: LoginSignupRevampActivity, val actionType: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val viewModel = activity.viewModel
        when (actionType) {
            0 -> {
                val selected = p1 as CountryData
                viewModel.missingPhoneState.update {
                    // Choosing a country empties the phone field and its error in the same update
                    // that stores the new country, before selectCountry runs with that country.
                    it.copy(missingInfoFieldError = "", missingInfoField = TextFieldValue(""), selectedCountry = selected)
                }
                // current_country is the name looked up for LocationPersistence.currentCountry, so
                // it can differ from selected_country, which comes from the pick itself.
                AnalyticsHelper.logEvent(
                    "selected_country_code", bundleOf("current_country" to (viewModel.getCountryNameByIso(LocationPersistence.currentCountry)), "selected_country" to selected.name, "source" to "auth_screen")
                )
                viewModel.selectCountry(isPostAuth = true, countryData = selected)
            }

            else -> {
                when (val event = p1 as PickerAction) {
                    is PickerAction.OnProfileSelected -> {
                        val profile = event.profile
                        // Only isPinSet == true counts as having a PIN. Both false and null take
                        // the set-up path.
                        when {
                            profile.isPinSet == true -> {
                                // profile_type is children_first only when isCf is true. A blank
                                // analyticsType is sent as the string "null".
                                AnalyticsHelper.logEvent(
                                    "auth_profile_select_click", bundleOf("user_type" to "b2c", "profile_type" to if (profile.isCf == true) "children_first" else "standard", "event_source" to "android", "source" to viewModel.analyticsSource, "type" to (if (viewModel.analyticsType.isNotBlank()) viewModel.analyticsType else "null"))
                                )
                                // The chosen profile is put into otpInputState before the route
                                // changes to the PIN screen.
                                viewModel.otpInputState.update { it.copy(profileDetail = profile) }
                                viewModel.navigateToScreen(LoginSignupRevampRoute.ProfilePinScreen)
                            }

                            else -> {
                                AnalyticsHelper.logEvent(
                                    "auth_profile_create_click", bundleOf("user_type" to "b2c", "profile_type" to if (profile.isCf == true) "children_first" else "standard", "event_source" to "android", "source" to viewModel.analyticsSource, "type" to (if (viewModel.analyticsType.isNotBlank()) viewModel.analyticsType else "null"))
                                )
                                // The set-up path stores the profile in profileErrorState instead,
                                // and clears any earlier error message.
                                viewModel.profileErrorState.update { it.copy(profileDetail = profile, errorMessage = "") }
                                viewModel.navigateToScreen(LoginSignupRevampRoute.SetUpProfilePinScreen)
                            }
                        }
                    }

                    PickerAction.OnAddProfile -> {
                        // Adding a profile opens the logout dialog and always unticks the
                        // all-devices option.
                        viewModel.profilePickerState.update { it.copy(isLogoutDialogVisible = true, isLogoutFromAllDevicesChecked = false) }
                    }

                    PickerAction.OnLogout -> {
                        // Logout toggles the dialog and resets the all-devices tick. The state is
                        // read back after the update, so the event is logged only when this tap
                        // opened the dialog, not when it closed it.
                        viewModel.profilePickerState.update { it.copy(isLogoutDialogVisible = !it.isLogoutDialogVisible, isLogoutFromAllDevicesChecked = false) }
                        when {
                            viewModel.profilePickerState.value.isLogoutDialogVisible -> {
                                AnalyticsHelper.logEvent("db_device_signout_click", bundleOf("source" to "login_button", "event_source" to "android"))
                            }
                        }
                    }

                    PickerAction.OnLogoutAllDevices -> {
                        // Flips the log-out-from-all-devices tick without changing whether the
                        // dialog is visible.
                        viewModel.profilePickerState.update { it.copy(isLogoutFromAllDevicesChecked = !it.isLogoutFromAllDevicesChecked) }
                    }

                    // Logging out happens on OnDismiss; OnLogout itself only toggles the dialog.
                    PickerAction.OnDismiss -> viewModel.logout()
                }
            }
        }
    }
}
