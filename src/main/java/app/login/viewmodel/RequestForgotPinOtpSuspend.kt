/*
 * Asks SendOtpForForgotPinUseCase, built on the view model's repository, to send a forgot-PIN OTP
 * for the recipient's secondaryCustomerId over email or phone, and turns the Result into a
 * Boolean. An Error publishes a localized message to messageState, Loading counts as not sent, and
 * Success returns true.
 */
package app.login.viewmodel

import android.app.Application
import app.login.profilepin.SendOtpForForgotPinUseCase
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CoroutineScope

class RequestForgotPinOtpSuspend(
    private val `$this`: OtpViewModel,
    private val `$isEmail`: Boolean,
) {

    // Returns true only when the OTP request succeeded.
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val repository = `$this`.repository
        val usecase = SendOtpForForgotPinUseCase(repository)
        val result = usecase.sendOtpForForgotPin(`$this`.recipient.secondaryCustomerId, `$isEmail`)
        return when (result) {
            is Result.Error -> {
                val mutableState = `$this`.messageState
                val applicationContext = `$this`.getApplication<Application>().applicationContext
                val errorMessage = result.getErrorMessage(applicationContext)
                mutableState.value = OTPMessageState.Error(errorMessage)
                false
            }
            Result.Loading -> {
                false
            }
            is Result.Success<*> -> {
                // Only the phone path marks the OTP as sent and advances through onOtpVerified; an
                // email success just returns true with no state change.
                if (!`$isEmail`) {
                    OtpViewModel.markOtpSent(`$this`)
                    `$this`.onOtpVerified()
                }
                true
            }
        }
    }
}
