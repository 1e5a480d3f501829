package app.profile.ui

import com.dorrino.b2b.components.profileRevamp.model.ProfileEmergencyContactAddNewState
import androidx.compose.runtime.Composable

/**
 * A thin wrapper that passes every field and callback straight to AddNewContactScreen unchanged.
 * Callers depend on this entry point, so when AddNewContactScreen gains or renames a parameter, it
 * has to be added to this signature and forwarded here as well, or the two will no longer match.
 */
@Composable
fun EmergencyContactAddNewContent(
    state: ProfileEmergencyContactAddNewState,
    relationshipList: List<String>,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onPhoneChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onRelationshipChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    onAddressChange: (String) -> Unit,
    onPrimaryToggle: () -> Unit,
    onCountryChange: (String) -> Unit,
    onDismissRequest: () -> Unit,
    onBackClick: () -> Unit
) {
    AddNewContactScreen(
        state = state,
        relationshipList = relationshipList,
        onFirstNameChange = onFirstNameChange,
        onLastNameChange = onLastNameChange,
        onPhoneChange = onPhoneChange,
        onEmailChange = onEmailChange,
        onRelationshipChange = onRelationshipChange,
        onSaveClick = onSaveClick,
        onCancelClick = onCancelClick,
        onAddressChange = onAddressChange,
        onPrimaryToggle = onPrimaryToggle,
        onCountryChange = onCountryChange,
        onDismissRequest = onDismissRequest,
        onBackClick = onBackClick,
    )
}
