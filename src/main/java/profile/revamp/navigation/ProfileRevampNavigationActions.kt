/*
 * Handles back actions for profile screens, chosen by type. Type 0 resets the address screen, type
 * 1 discards unsaved personal-detail edits, and any other type clears the new emergency-contact
 * form, each ending with a navigateUp.
 */
package profile.revamp.navigation

import androidx.navigation.NavHostController
import app.profile.viewmodel.ProfileRevampParentViewModel
import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.DateOfBirth
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.GenderDetails
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import androidx.compose.ui.text.input.TextFieldValue

class ProfileRevampNavigationActions(
    val viewModel: ProfileRevampParentViewModel,
    val navController: NavHostController,
    val type: Int
) : () -> Unit {

    /**
     * The secondary constructor takes its arguments in the other order and always sets type 1.
     */
    constructor(navController: NavHostController, viewModel: ProfileRevampParentViewModel) :
        this(viewModel, navController, 1)

    override fun invoke() {
        when (type) {
            0 -> {
                // The reset runs before navigateUp, so the address state is already cleared when
                // the previous screen shows.
                viewModel.resetAddressScreen()
                navController.navigateUp()
            }

            1 -> {
                // Here navigateUp runs first, and the state is rebuilt afterwards from the current
                // value's existing fields.
                navController.navigateUp()
                // Restore the personal details to their saved values
                val value = viewModel.personalDetailsState.value
                // Each editable field is filled from its existing counterpart. For example, the
                // date fields get existingDay, existingMonth and existingYear, and the
                // other-gender text becomes a new TextFieldValue of existingOtherGender.
                // genderListData is kept as it is, and both positional Boolean arguments are
                // passed false.
                viewModel.personalDetailsState.value = PersonalDetailsState(
                    value.enableDateOfBirthEdit,
                    DateOfBirth(
                        value.dateOfBirth.existingDay,
                        value.dateOfBirth.existingMonth,
                        value.dateOfBirth.existingYear,
                        existingDay = value.dateOfBirth.existingDay,
                        existingMonth = value.dateOfBirth.existingMonth,
                        existingYear = value.dateOfBirth.existingYear
                    ),
                    GenderDetails(
                        value.genderDetails.existingGender,
                        TextFieldValue(value.genderDetails.existingOtherGender),
                        value.genderDetails.existingOtherGender,
                        existingGender = value.genderDetails.existingGender,
                        existingOtherGender = value.genderDetails.existingOtherGender
                    ),
                    PronounDetails(
                        value.pronounDetails.existingPronouns,
                        TextFieldValue(value.pronounDetails.existingOtherPronouns),
                        value.pronounDetails.existingOtherPronouns,
                        existingPronouns = value.pronounDetails.existingPronouns,
                        existingOtherPronouns = value.pronounDetails.existingOtherPronouns
                    ),
                    false,
                    value.genderListData,
                    false
                )
            }

            else -> {
                // A default ProfileEmergencyContactAddNewState replaces the form before leaving,
                // so the next visit starts empty.
                viewModel.emergencyContactAddNewState.value = ProfileEmergencyContactAddNewState()
                navController.navigateUp()
            }
        }
    }

}
