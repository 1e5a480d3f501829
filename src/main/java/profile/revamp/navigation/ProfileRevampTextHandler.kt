/*
 * Groups one-argument UI callbacks for the profile screens into one class. The constructor index
 * picks the branch, and each branch casts the Any argument to the type it expects before writing
 * it into one of the view model's state flows. An argument of the wrong type throws
 * ClassCastException at the cast. Every path returns Unit.
 */
package profile.revamp.navigation

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import kotlinx.coroutines.flow.update
import app.profile.validation.FieldStatus
import app.profile.viewmodel.ProfileRevampParentViewModel

// index selects which of the grouped callbacks this instance performs
class ProfileRevampTextHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function1<Any, Any> {

    @Override
    override fun invoke(value: Any): Any {
        when (index) {
            0 -> {
                val text = value as String
                // A blank or whitespace-only query clears the suggestion list and resets the
                // status to NONE without calling communityInteractor.
                if (text.isBlank()) {
                    viewModel.addressState.update {
                        it.copy(
                            cityNameTextField = text,
                            availableCities = emptyList(),
                            isCityDropdownExpanded = false,
                            cityTextInputState = FieldStatus.NONE
                        )
                    }
                } else {
                    viewModel.addressState.update {
                        it.copy(cityNameTextField = text, isCityDropdownExpanded = false, cityTextInputState = FieldStatus.TYPING)
                    }
                    // The field is stored and marked TYPING before communityInteractor receives
                    // the same text.
                    viewModel.communityInteractor(text)
                }
            }

            1 -> {
                val pronounDetail = value as PronounDetails
                viewModel.personalDetailsState.update { it.copy(pronounDetails = pronounDetail) }
            }

            2 -> {
                val textFieldValue = value as TextFieldValue
                viewModel.linkedAccountState.update {
                    it.copy(
                        addNewFamilyMemberState = viewModel.linkedAccountState.value.addNewFamilyMemberState
                            .copy(emailField = textFieldValue)
                    )
                }
            }

            3 -> {
                val relationship = value as String
                // The dropdown toggle is chained with also, so it runs only after the new
                // relationship is stored.
                viewModel.emergencyAddNewState.update { it.copy(relationship = relationship) }.also {
                    viewModel.toggleRelationshipDropdown()
                }
            }

            else -> {
                val updatedValue = TextFieldValue(value as String)
                // An empty phone query calls updateCountry with updatePhoneNumber = true, stores
                // the empty field and returns early without searching, so countryData keeps its
                // previous value here.
                if (updatedValue.text.isEmpty()) {
                    viewModel.updateCountry(updatePhoneNumber = true)
                    viewModel.phoneNumberState.update { it.copy(phoneNumberField = updatedValue) }
                    return Unit
                }
                // For example, typing "91" stores the field and replaces countryData with the
                // result of searchCountries("91").
                val countries = viewModel.searchCountries(updatedValue.text)
                viewModel.phoneNumberState.update {
                    it.copy(
                        phoneNumberField = updatedValue,
                        countryData = countries
                    )
                }
            }
        }
        return Unit
    }
}
