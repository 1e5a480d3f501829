/*
 * Holds the immutable state that SecurityPinScreen draws; the defaults describe an empty ENTER
 * step with no error and no loading.
 */
package app.pin

import androidx.compose.ui.text.input.TextFieldValue
import app.lockcode.LockMode
import widget.otp.ScreenState

data class SecurityPinState(
    val header: String = "",
    val title: String = "",
    val subTitle: String = "",
    val otpText: TextFieldValue = TextFieldValue(""),
    val otpInputState: ScreenState = ScreenState.NONE,
    val errorMessage: String = "",
    val isLoading: Boolean = false,
    val mode: LockMode = LockMode.ENTER,
    val tempPin: String? = null
)
