/*
 * Lists the events a PIN screen can raise. Because the interface is sealed, a `when` over them can
 * be exhaustive, and only the value change carries data.
 */
package app.pin

import androidx.compose.ui.text.input.TextFieldValue

public sealed interface PinScreenEvent {

    public object OnBackClick : PinScreenEvent

    public object OnForgotClick : PinScreenEvent

    public object OnDismiss : PinScreenEvent

    public object OnPinComplete : PinScreenEvent

    public object OnRetry : PinScreenEvent

    public data class OnPinValueChange(
        public val otpText: TextFieldValue,
    ) : PinScreenEvent
}
