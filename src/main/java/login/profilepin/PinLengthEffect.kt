package login.profilepin

import androidx.compose.ui.focus.FocusManager

class PinLengthEffect(
    private val state: SetProfilePinState,
    private val keyboardController: FocusManager
) {
    /**
     * Does nothing until the text is exactly six characters long; longer input does not clear
     * focus.
     */
    suspend operator fun invoke() {
        // Drops focus once all six PIN digits are entered
        if (state.otpText.text.length == 6) {
            keyboardController.clearFocus(false)
        }
    }
}
