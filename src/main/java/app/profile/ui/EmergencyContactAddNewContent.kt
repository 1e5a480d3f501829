/*
 * Renders the screen for adding a new emergency contact by passing its state, the relationship
 * options and twelve event callbacks straight to AddNewContactScreen. It adds no logic of its own,
 * so whatever supplies the state also handles every event the screen raises.
 */
package app.profile.ui

import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import androidx.compose.runtime.Composable
import emergencycontactcallbacks.AgeChangeCallback
import emergencycontactcallbacks.BackPressCallback
import emergencycontactcallbacks.ContactFormCallback
import emergencycontactcallbacks.CountryCodeSheetCallback
import emergencycontactcallbacks.CountrySearchCallback
import emergencycontactcallbacks.CountrySelectCallback
import emergencycontactcallbacks.CountrySheetDismissCallback
import emergencycontactcallbacks.EmailChangeCallback
import emergencycontactcallbacks.NameChangeCallback
import emergencycontactcallbacks.PhoneChangeCallback
import emergencycontactcallbacks.RelationshipSelectCallback
import emergencycontactcallbacks.SaveContactCallback

/**
 * The function keeps no state and adds no layout around the screen, so its output depends only on
 * the arguments it receives.
 */
@Composable
fun EmergencyContactAddNewContent(
    state: ProfileEmergencyContactAddNewState,
    relationshipList: List<String>,
    onNameChange: NameChangeCallback,
    onRelationshipSelect: RelationshipSelectCallback,
    onAgeChange: AgeChangeCallback,
    onPhoneChange: PhoneChangeCallback,
    onEmailChange: EmailChangeCallback,
    onContactFormAction: ContactFormCallback,
    onSaveClick: SaveContactCallback,
    onBackClick: BackPressCallback,
    onCountrySearch: CountrySearchCallback,
    onCountrySelect: CountrySelectCallback,
    onCountryCodeSheetToggle: CountryCodeSheetCallback,
    onCountrySheetDismiss: CountrySheetDismissCallback
) {
    // Every argument is passed by name and unwrapped, so each event reaches the caller's callback
    // directly, and the mapping stays correct if AddNewContactScreen reorders its parameters.
    AddNewContactScreen(
        state = state,
        relationshipList = relationshipList,
        onNameChange = onNameChange,
        onRelationshipSelect = onRelationshipSelect,
        onAgeChange = onAgeChange,
        onPhoneChange = onPhoneChange,
        onEmailChange = onEmailChange,
        onContactFormAction = onContactFormAction,
        onSaveClick = onSaveClick,
        onBackClick = onBackClick,
        onCountrySearch = onCountrySearch,
        onCountrySelect = onCountrySelect,
        onCountryCodeSheetToggle = onCountryCodeSheetToggle,
        onCountrySheetDismiss = onCountrySheetDismiss,
    )
}
