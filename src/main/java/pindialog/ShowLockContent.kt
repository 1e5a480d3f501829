package pindialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import kotlinx.coroutines.launch

/**
 * The remove-PIN question over the lock screen: yes runs [onRemove], no or a tap outside runs
 * [onDismiss]; both are the view model's steps, run in the dialog's scope.
 */
@Composable
fun ShowLockContent(onRemove: suspend () -> Unit, onDismiss: suspend () -> Unit) {
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { scope.launch { onDismiss() } },
        title = { Text(text = stringResource(R.string.lock_remove_pin_title)) },
        text = { Text(text = stringResource(R.string.lock_remove_pin_message)) },
        confirmButton = {
            TextButton(onClick = { scope.launch { onRemove() } }) { Text(text = stringResource(R.string.yes)) }
        },
        dismissButton = {
            TextButton(onClick = { scope.launch { onDismiss() } }) { Text(text = stringResource(R.string.no)) }
        }
    )
}
