package app.profile.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R

/**
 * Asks the user to review their profile once the update interval has passed. Dismissing (the
 * dismiss button, back or an outside tap) and confirming go to the caller, which clears the flag
 * that shows this dialog.
 */
@Composable
fun ProfileUpdateDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = stringResource(R.string.profile_update_dialog_title)) },
        text = { Text(text = stringResource(R.string.profile_update_dialog_message)) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = stringResource(R.string.profile_update_dialog_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.profile_update_dialog_dismiss))
            }
        }
    )
}
