/*
 * Holds everything the PIN screen draws as one immutable value; the defaults give an empty field
 * with the cursor at 0, no error and no loading.
 */
package profilepin

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.dorrino.b2b.components.login.model.LinkedProfileItem

import widget.otp.ScreenState

data class ProfilePinState(
    val otpText: TextFieldValue = TextFieldValue(text = "", selection = TextRange(0)),
    val otpInputState: ScreenState = ScreenState.NONE,
    val profileDetail: LinkedProfileItem = LinkedProfileItem(),
    val errorMessage: String = "",
    val isLoading: Boolean = false
)
