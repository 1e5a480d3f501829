/*
 * Groups one-argument selection and value callbacks for the profile screens. The constructor index
 * chooses the branch, which casts the Any argument and either updates the matching view-model
 * state flow or calls a view-model method. Every path returns Unit, and an argument of the wrong
 * type throws at the cast.
 */
package profile.revamp.navigation

import app.analytics.AnalyticsHelper
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.profileRevamp.model.City
import kotlinx.coroutines.flow.update
import app.profile.validation.FieldStatus
import app.profile.viewmodel.ProfileRevampParentViewModel

// index selects which of the grouped callbacks this instance performs
class ProfileRevampValueHandler(
    private val viewModel: ProfileRevampParentViewModel,
    private val index: Int
) : Function1<Any, Any> {

    @Override
    override fun invoke(value: Any): Any {
        when (index) {
            0 -> {
                val city = value as City
                // A city is applied only when both its id and its name are non-null. Otherwise the
                // address state, dropdown included, is left untouched.
                if (city.id != null) {
                    city.name?.let {
                        viewModel.addressState.update { state ->
                            state.copy(
                                cityNameTextField = it,
                                selectedCityName = it,
                                cityTextInputState = FieldStatus.SUCCESS,
                                isCityDropdownExpanded = false
                            )
                        }
                    }
                }
            }

            1 -> {
                val visible = value as Boolean
                // The discard-dialog analytics event is logged only when the modal becomes
                // visible, not when it is hidden.
                viewModel.personalDetailsState.update { it.copy(isConfirmationModalVisible = visible) }.also {
                    if (visible) {
                        AnalyticsHelper.logEvent("edit_profile_discard_dialog_show", null)
                    }
                }
            }

            2 -> {
                val relation = value as String
                viewModel.linkedAccountState.update {
                    it.copy(
                        addNewFamilyMemberState = viewModel.linkedAccountState.value.addNewFamilyMemberState
                            .copy(relationShip = relation)
                    )
                }
            }

            3 -> viewModel.toggleEmergencyDropdown(value as Int)

            else -> {
                // Any index above 3 or below 0 stores the phone TextFieldValue in
                // emergencyAddNewState.
                val textFieldValue = value as TextFieldValue
                viewModel.emergencyAddNewState.update { state ->
                    state.copy(phoneField = textFieldValue)
                }
            }
        }
        return Unit
    }
}
