/*
 * Requests a mobile OTP from the get_otp endpoint through sendMobileOtp, passing number, country
 * code and country as separate arguments rather than a JSON body. PhoneOtpResponseCallback, given
 * the context and repository, resumes the cancellable suspension with a (success, message) pair.
 * Success sets networkStatus to Success, marks the OTP sent and calls onOtpVerified. Failure sets
 * networkStatus to Error and then shows the server message or a resource fallback.
 */
package app.login.viewmodel

import android.app.Application
import app.login.repository.PhoneOtpResponseCallback
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.utils.ApiNetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class SendPhoneOtpSuspend(
    private val `$this`: OtpViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val repository = `$this`.repository
        val otpRecipient = `$this`.recipient
        val recipient = otpRecipient.recipient
        val recipientPhoneCountryCode = otpRecipient.recipientPhoneCountryCode
        val recipientPhoneCountry = otpRecipient.recipientPhoneCountry
        val applicationContext = `$this`.getApplication<Application>().applicationContext
        val result = suspendCancellableCoroutine<Pair<Boolean, String?>> { continuation ->
            repository.apiService.sendMobileOtp(
                "https://api.mindcare.example/v1/get_otp",
                recipient,
                recipientPhoneCountryCode,
                recipientPhoneCountry
            ).enqueue(PhoneOtpResponseCallback(continuation, applicationContext, repository))
        }
        if (result.first) {
            `$this`.networkStatus.value = ApiNetworkStatus.Success("")
            OtpViewModel.markOtpSent(`$this`)
            `$this`.onOtpVerified()
        } else {
            // Here the Error status is published before messageState is set, the reverse of the
            // other senders.
            `$this`.networkStatus.value = ApiNetworkStatus.Error
            val errorMessage = result.second
                ?: `$this`.getApplication<Application>().applicationContext.getString(2132019704)
            `$this`.messageState.value = OTPMessageState.Error(errorMessage)
        }
    }

}
