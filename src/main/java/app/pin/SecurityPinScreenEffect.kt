/*
 * Watches the entered PIN and, once it holds four characters, clears focus without forcing it. It
 * then reports completion through whatever handler `handleEvent` holds at that moment.
 */
package app.pin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

@Composable
internal fun SecurityPinEffect(
    uiState: SecurityPinUiState,
    focusManager: FocusManager,
    handleEvent: State<(PinScreenEvent) -> Unit>,
) {
    LaunchedEffect(uiState.pin) {
        // A four digit entry completes the PIN
        if (uiState.pin.text.length == 4) {
            focusManager.clearFocus(false)
            handleEvent.value(PinScreenEvent.OnPinComplete)
        }
    }
}
