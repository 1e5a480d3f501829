package app.familymember

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.dialogs.appFontFamily
import com.dorrino.b2b.R

/**
 * The dialog that asks the user to check a new family member's details before they are sent:
 * name, relation and email. A relation or email marked not valid is shown in the error colour.
 * Confirm sends, dismiss (or a tap outside) goes back to the form.
 */
fun ConfirmAddFamilyMemberDialog(
    firstName: String,
    lastName: String,
    relation: String,
    isRelationValid: Boolean,
    email: String,
    isEmailValid: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(R.string.confirm_add_family_member_confirm), fontFamily = appFontFamily)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.confirm_add_family_member_edit), fontFamily = appFontFamily)
            }
        },
        title = {
            Text(
                stringResource(R.string.confirm_add_family_member_title),
                fontFamily = appFontFamily,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column {
                DetailLine(stringResource(R.string.confirm_add_family_member_name, firstName, lastName), true)
                DetailLine(stringResource(R.string.confirm_add_family_member_relation, relation), isRelationValid)
                DetailLine(stringResource(R.string.confirm_add_family_member_email, email), isEmailValid)
            }
        },
    )
}

@Composable
private fun DetailLine(text: String, isValid: Boolean) {
    Text(
        text = text,
        fontFamily = appFontFamily,
        color = if (isValid) Color.Unspecified else MaterialTheme.colorScheme.error,
    )
}
