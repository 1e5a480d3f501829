package app.profile.ui

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityClickEvent
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState

// The values shown inside the account-and-security rows; a blank value draws nothing, since the
// row itself then shows its add prompt.

/** The date the password was last changed. */
@Composable
fun ProfileSecurityLambda(state: ProfileAccountAndSecurityState) {
    if (state.passwordUpdatedOn.isNotBlank()) Text(text = state.passwordUpdatedOn)
}

/** How many devices are signed in to the account. */
@Composable
fun DevicesCountLambda(state: ProfileAccountAndSecurityState) {
    Text(text = state.devicesCount.toString(), fontWeight = FontWeight.Bold)
}

/** The uploaded identity file's name; a tap asks to open the file. */
@Composable
fun IdentityFileContent(state: ProfileAccountAndSecurityState, onEditAction: (Any?) -> Any?) {
    if (state.identityFileName.isNotBlank()) {
        Text(
            text = state.identityFileName,
            modifier = Modifier.clickable { onEditAction(ProfileAccountAndSecurityClickEvent.OPEN_IDENTITY_FILE) }
        )
    }
}

/** The saved address. */
@Composable
fun AddressContent(state: ProfileAccountAndSecurityState) {
    if (state.address.isNotBlank()) Text(text = state.address)
}
