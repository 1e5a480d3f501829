package logoutdialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import com.dorrino.b2b.R
import kotlinx.coroutines.launch

/**
 * The forgot-PIN dialog over the lock screen: a forgotten PIN is only cleared by logging out and
 * in again, so the confirm button runs [onLogout]; cancel or a tap outside runs [onDismiss].
 */
@Composable
fun LockActivityContent(onLogout: suspend () -> Unit, onDismiss: suspend () -> Unit) {
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { scope.launch { onDismiss() } },
        title = { Text(text = stringResource(R.string.pin_forgot_pin_title)) },
        text = { Text(text = stringResource(R.string.lock_forgot_pin_message)) },
        confirmButton = {
            TextButton(onClick = { scope.launch { onLogout() } }) { Text(text = stringResource(R.string.lock_forgot_pin_logout)) }
        },
        dismissButton = {
            TextButton(onClick = { scope.launch { onDismiss() } }) { Text(text = stringResource(R.string.cancel)) }
        }
    )
}
