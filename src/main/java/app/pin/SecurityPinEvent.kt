package app.pin

import androidx.compose.ui.text.input.TextFieldValue

/** What the security-PIN detail screen reports to its owner. */
sealed interface SecurityPinEvent {

    /** All digits are in; pin is the entered text. */
    data class OnPinComplete(val pin: String) : SecurityPinEvent

    object OnBackClick : SecurityPinEvent

    /** The PIN field changed; the whole value is kept so selection survives each edit. */
    data class OnOtpChange(val otpText: TextFieldValue) : SecurityPinEvent

    object OnContinueClick : SecurityPinEvent
}
