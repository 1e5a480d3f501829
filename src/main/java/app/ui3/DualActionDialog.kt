package app.ui3

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R

/**
 * A confirm/dismiss dialog shown while [show] is true: the confirm button runs [onConfirm], the
 * dismiss button and an outside tap or back press run [onDismiss].
 */
@Composable
fun DualActionDialog(
    show: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Any?
) {
    if (!show) return
    AlertDialog(
        onDismissRequest = { onDismiss() },
        text = { Text(text = stringResource(R.string.dual_action_dialog_message)) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(text = stringResource(R.string.yes)) }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) { Text(text = stringResource(R.string.no)) }
        }
    )
}
