package app.login.ui

import app.login.viewmodel.OtpViewModel
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.utils.ApiNetworkStatus
import widget.otp.ScreenState

/**
 * Shows a failed sign-in after an OTP was verified on the OTP screen itself: the message goes to the
 * screen's message line and the code field turns to its error state. [kind] 0 is the OTP screen's
 * handler, the only one the sign-in flow builds.
 */
class OtpErrorHandler(
    private val otpViewModel: OtpViewModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(errorMessage: String) {
        otpViewModel.setScreenState(ScreenState.ERROR)
        otpViewModel.apiStatus.value = ApiNetworkStatus.Error
        otpViewModel.messageState.value = OTPMessageState.Error(errorMessage)
    }
}
