package login.profilepin

import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.LinkedProfileItem
import widget.otp.ScreenState

/**
 * Immutable screen state; each update yields a new copy.
 */
data class SetProfilePinState(
    val profileDetail: LinkedProfileItem = LinkedProfileItem(),
    val otpText: TextFieldValue = TextFieldValue(), // Initialize OTP input field
    val otpInputState: ScreenState = ScreenState.NONE,// Holds the current OTP input state
    val isResetFlow: Boolean = false,
    val resetPinOTP :String = "",
    val errorMessage: String = "",
    val isLoading: Boolean = false
) {
    // Computed property to check if OTP is complete
    val isOtpComplete: Boolean = otpText.text.length == 6
}
