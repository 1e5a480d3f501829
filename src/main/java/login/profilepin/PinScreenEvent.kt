/*
 * Events the PIN screen can emit: a changed PIN value, clearing, and submitting.
 */
package login.profilepin

import androidx.compose.ui.text.input.TextFieldValue

sealed interface PinScreenEvent {
    data class OnPinValueChange(val otpText: TextFieldValue) : PinScreenEvent
    object OnClear : PinScreenEvent
    object OnSubmit : PinScreenEvent
}
