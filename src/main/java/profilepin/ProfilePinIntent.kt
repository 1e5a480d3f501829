/*
 * Lists the actions the profile PIN screen reports to its handler: one carries the edited PIN
 * field value, and the rest are plain signals.
 */
package profilepin

import androidx.compose.ui.text.input.TextFieldValue

sealed interface ProfilePinIntent {
    data class OnPinValueChange(val otpText: TextFieldValue) : ProfilePinIntent
    object Retry : ProfilePinIntent
    object Confirm : ProfilePinIntent
    object Back : ProfilePinIntent
    object ClearError : ProfilePinIntent
    object ForgotPin : ProfilePinIntent
    object Dismiss : ProfilePinIntent
}
