/*
 * Draws the add-family-member screen from one AddNewFamilyMemberState and sends every edit, close
 * and save back through callbacks. Nothing is remembered here, so a field changes only once the
 * caller passes in a new state that holds the typed text. AddNewFamilyMemberScreen composes
 * AddNewFamilyMemberForm first. While the state's flag is set, it then composes
 * ConfirmAddFamilyMemberDialog, whose validity flags come from the state's error strings. Each of
 * the four inputs is one FamilyMemberField.
 */
package app.familymember

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialogs.appFontFamily
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.AddNewFamilyMemberState

/**
 * The form that adds a family member: first and last name, the relation and the email, each with
 * its error under it, and a save button that shows a spinner while the member is being added.
 * While the state asks for it, the confirmation dialog is shown over the form.
 */
fun AddNewFamilyMemberScreen(
    addNewFamilyMemberState: AddNewFamilyMemberState,
    onFirstNameValueChange: (String) -> Unit,
    onLastNameValueChange: (String) -> Unit,
    onEmailValueChange: (String) -> Unit,
    onRelationShipSelected: (String) -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
    onSaveConfirm: () -> Unit,
    onConfirmDialogDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    // The form is composed before the dialog, so a shown dialog sits over the form instead of
    // replacing it.
    AddNewFamilyMemberForm(
        addNewFamilyMemberState,
        onFirstNameValueChange,
        onLastNameValueChange,
        onEmailValueChange,
        onRelationShipSelected,
        onCloseClick,
        onSaveClick,
    )
    val state = addNewFamilyMemberState
    // The dialog stays up while this flag is set. Confirming or dismissing only calls the
    // callbacks, so the caller must clear the flag in the state for the dialog to close.
    if (state.isConfirmationDialogVisible) {
        // Relation and email count as valid only when their error strings are empty. If
        // emailFieldError holds any message, isEmailValid is false and the email line is drawn in
        // the error colour. No validity is passed for the name.
        ConfirmAddFamilyMemberDialog(
            state.firstNameField.text,
            state.lastNameField.text,
            state.relationShip,
            state.relationShipError.isEmpty(),
            state.emailField.text,
            state.emailFieldError.isEmpty(),
            onSaveConfirm,
            onConfirmDialogDismiss,
            currentComposer,
            0,
        )
    }
}

@Composable
private fun AddNewFamilyMemberForm(
    state: AddNewFamilyMemberState,
    onFirstNameValueChange: (String) -> Unit,
    onLastNameValueChange: (String) -> Unit,
    onEmailValueChange: (String) -> Unit,
    onRelationShipSelected: (String) -> Unit,
    onCloseClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    // Scrolling comes before padding, so the 16 dp inset applies inside the scrolling content and
    // moves with it, while the white background fills the whole screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onCloseClick) {
                Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.add_family_member_close))
            }
            Text(
                text = stringResource(R.string.add_family_member_title),
                fontFamily = appFontFamily,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.height(16.dp))
        FamilyMemberField(state.firstNameField.text, stringResource(R.string.add_family_member_first_name), state.firstNameFieldError, onFirstNameValueChange)
        FamilyMemberField(state.lastNameField.text, stringResource(R.string.add_family_member_last_name), state.lastNameFieldError, onLastNameValueChange)
        // The relation uses the same free-text field as the others, so onRelationShipSelected gets
        // the field's text on every keystroke, not a pick from a list.
        FamilyMemberField(state.relationShip, stringResource(R.string.add_family_member_relation), state.relationShipError, onRelationShipSelected)
        FamilyMemberField(state.emailField.text, stringResource(R.string.add_family_member_email), state.emailFieldError, onEmailValueChange)
        Spacer(Modifier.height(24.dp))
        // The button is disabled while isAddMemberInProgress is set, so onSaveClick cannot fire
        // again until the state clears the flag; a 20 dp spinner takes the label's place
        // meanwhile.
        Button(
            onClick = onSaveClick,
            enabled = !state.isAddMemberInProgress,
            modifier = Modifier.fillMaxWidth(),
        ) {
            if (state.isAddMemberInProgress) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text(stringResource(R.string.add_family_member_save), fontFamily = appFontFamily)
            }
        }
    }
}

/** One text field of the form, with its error (if any) under it. */
@Composable
private fun FamilyMemberField(value: String, label: String, error: String, onValueChange: (String) -> Unit) {
    // An empty error string means no error: the outline stays normal and supportingText is null,
    // so no blank line is kept under the field. Any other string marks the field as an error and
    // is shown below it.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label, fontFamily = appFontFamily) },
        isError = error.isNotEmpty(),
        supportingText = if (error.isNotEmpty()) ({ Text(error, fontFamily = appFontFamily) }) else null,
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
    )
}
