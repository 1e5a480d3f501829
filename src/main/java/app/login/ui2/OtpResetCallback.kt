/*
 * Resets the OTP screen state to NONE when the screen's disposable effect is disposed.
 */
package app.login.ui2

import androidx.compose.runtime.DisposableEffectResult
import app.login.viewmodel.OtpViewModel
import widget.otp.ScreenState

class OtpResetCallback(private val viewModel: OtpViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.setScreenState(ScreenState.NONE)
    }
}
