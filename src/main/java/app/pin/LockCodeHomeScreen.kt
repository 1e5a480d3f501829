package app.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.lock.SecurityPinSettingsCallbacks

/**
 * The app-lock home once a PIN is set: the settings screen with when the lock was set
 * ([lockDueText]) and the change and remove options, reported to the lock view model as pin-screen
 * events (back, change = OnForgotClick, which restarts creation in change mode, remove = OnRetry,
 * which asks for the current PIN first).
 */
@Composable
fun LockCodeHomeScreen(lockDueText: String, onAction: (PinScreenEvent) -> Unit) {
    val currentOnAction = rememberUpdatedState(onAction)
    val callbacks = remember {
        object : SecurityPinSettingsCallbacks {
            override fun onBackClick() = currentOnAction.value(PinScreenEvent.OnBackClick)
            override fun onChangePinClick() = currentOnAction.value(PinScreenEvent.OnForgotClick)
            override fun onRemovePinClick() = currentOnAction.value(PinScreenEvent.OnRetry)
        }
    }
    SecurityPinSettingsScreen(statusText = lockDueText, callbacks = callbacks)
}
