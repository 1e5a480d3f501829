package app.journal.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R

/**
 * The journal's leave/save question: while [showDialog] is set, an alert asking whether to leave
 * the entry; "Yes" runs [onAction], "No" and a tap outside run [onDismiss].
 */
@Composable
fun ActionDialog(showDialog: Boolean, onAction: () -> Unit, onDismiss: () -> Unit) {
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.journal_exit_popup_title)) },
        confirmButton = { TextButton(onClick = onAction) { Text(stringResource(R.string.journal_exit_popup_yes)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.journal_exit_popup_no)) } }
    )
}
