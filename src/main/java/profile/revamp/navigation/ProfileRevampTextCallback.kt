/*
 * Handles single-value input on the profile screens for ProfileRevampParentViewModel: the confirm
 * password, the full address, opening an emergency contact for editing, the emergency contact
 * email, and choosing a phone country. caseId, fixed per instance, picks the branch, and the
 * argument is cast to that branch's type. Field updates use compare-and-set retry loops on the
 * view model's state flows. The country choice also logs analytics and calls updateCountry for the
 * phone number.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.profileRevamp.model.TypingInputField
import com.dorrino.b2b.persistence.LocationPersistence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.profile.validation.FieldStatus
import app.profile.viewmodel.onRouteToAddEditEmergencyContact
import app.profile.viewmodel.ProfileRevampParentViewModel

class ProfileRevampTextCallback(
    val parentViewModel: ProfileRevampParentViewModel,
    val caseId: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val parentViewModel = parentViewModel
        when (caseId) {
            0 -> {
                val input = p1 as TextFieldValue
                // Same 32-character cap as the new password: longer text keeps the previous
                // confirm field, while the typing markers still switch to CONFIRM_PASSWORD.
                while (true) {
                    val oldVal = parentViewModel._passwordState.value
                    if (!parentViewModel._passwordState.compareAndSet(
                            oldVal, oldVal.copy(
                                confirmPasswordField = if (input.annotatedString.text.length <= 32) input else parentViewModel._passwordState.value.confirmPasswordField,
                                textInputState = FieldStatus.TYPING,
                                typingInputField = TypingInputField.CONFIRM_PASSWORD
                            )
                        )
                    ) continue
                    else break
                }
            }
            1 -> {
                // The string replaces fullAddress as a whole.
                val line2 = p1 as String
                while (true) {
                    val oldVal = parentViewModel._addressState.value
                    if (!parentViewModel._addressState.compareAndSet(
                            oldVal,
                            oldVal.copy(fullAddress = line2)
                        )
                    ) continue
                    else break
                }
            }
            2 -> {
                val emergencyContactId = p1 as Int
                // The contact id passes unchanged to onRouteToAddEditEmergencyContact on
                // Dispatchers.Default, and invoke does not wait for the routing.
                parentViewModel.viewModelScope.launch(
                    Dispatchers.Default,
                    block = { parentViewModel.onRouteToAddEditEmergencyContact(emergencyContactId) }
                )
            }
            3 -> {
                // The email is stored as typed, with no validation in this branch.
                val input = p1 as TextFieldValue
                while (true) {
                    val oldVal = parentViewModel._emergencyAddNewState.value
                    if (!parentViewModel._emergencyAddNewState.compareAndSet(
                            oldVal,
                            oldVal.copy(emailField = input)
                        )
                    ) continue
                    else break
                }
            }
            else -> {
                // Reached for caseId 4 and any other unlisted id. It closes the sheet, empties the
                // phone number and stores the country in one swap, as the emergency contact
                // country choice does.
                val countryData = p1 as CountryData
                while (true) {
                    val oldVal = parentViewModel._phoneNumberState.value
                    if (!parentViewModel._phoneNumberState.compareAndSet(
                            oldVal,
                            oldVal.copy(
                                isCountryCodeBottomSheetVisible = false,
                                phoneNumberField = TextFieldValue(""),
                                selectedCountry = countryData
                            )
                        )
                    ) continue
                    else break
                }
                val bundle = Bundle()
                bundle.putString(
                    "current_country",
                    parentViewModel.getCountryNameByIso(LocationPersistence.currentCountry)
                )
                bundle.putString("selected_country", countryData.name)
                bundle.putString("source", "profile_section")
                AnalyticsHelper.logEvent(
                    "selected_country_code",
                    bundle
                )
                // Runs after the swap and the analytics event, with updatePhoneNumber set and the
                // picked country passed explicitly.
                parentViewModel.updateCountry(
                    updatePhoneNumber = true,
                    selectedCountry = countryData
                )
            }
        }
        return Unit
    }
}
