/*
 * Confirms the user's current email or phone with an OTP before that profile field changes,
 * choosing the endpoint by recipient type. A reply counts as success only when it is
 * Result.Success with a non-blank validation token; that token then goes to the callback and the
 * flow is closed. In either case an analytics event records the section, info, recipient type and
 * outcome.
 */
package app.login.viewmodel

import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.RecipientType
import com.dorrino.b2b.utils.ApiNetworkStatus
import com.dorrino.b2b.utils.Result
import widget.otp.ScreenState

class SubmitPreFieldUpdateOtpJob(
    private val viewModel: OtpViewModel,
    private val onSuccess: (OTPResponseModel.PreFieldUpdateOTPVerificationResponseModel) -> Unit
) {
    suspend fun run() {
        val recipient = viewModel.recipient
        val apiStatus = viewModel.apiStatus
        val messageState = viewModel.messageState
        val screenLaunchFrom = recipient.screenLaunchedFrom
        val recipientType = recipient.recipientType
        val recipientValue = recipient.recipient
        val otp = viewModel.textState.value.annotatedString.text
        // Phone recipients send a country code and ISO country; for an email both are null.
        val countryCode = if (recipient.recipientType == RecipientType.EMAIL) null else recipient.recipientPhoneCountryCode
        val countryISOCode = if (recipient.recipientType == RecipientType.EMAIL) null else recipient.recipientPhoneCountry
        val isEmailRecipient = recipient.recipientType == RecipientType.EMAIL
        viewModel.setScreenState(ScreenState.LOADING)

        val url = if (recipientType == RecipientType.EMAIL) {
            "https://api.app.example/v1/client/verify_current_email"
        } else {
            "https://api.app.example/v1/client/verify_current_mobile"
        }

        // recipientType is passed as a boolean, true for an email recipient.
        val verificationResponse = viewModel.otpRepository.preFieldUpdateOtpVerification(
            url = url,
            recipientType = isEmailRecipient,
            recipientValue = recipientValue,
            otp = otp,
            countryCode = countryCode,
            countryISOCode = countryISOCode,
            generateToken = true
        )

        // Example: a Result.Success whose token is null or blank counts as failure. The error
        // branch then runs and, because the result is not a Result.Error, shows the default
        // resource message.
        val isSuccess = verificationResponse is Result.Success && verificationResponse.data.validationToken?.isNotBlank() == true

        if (isSuccess) {
            viewModel.setScreenState(ScreenState.SUCCESS)
            apiStatus.value = ApiNetworkStatus.Success("")
            messageState.value = OTPMessageState.Success

            // The cast holds because isSuccess is true only for a Result.Success.
            val model = OTPResponseModel.PreFieldUpdateOTPVerificationResponseModel(
                validationToken = (verificationResponse as Result.Success).data.validationToken.orEmpty()
            )
            onSuccess(model)
            viewModel.closeFlow()
        } else {
            apiStatus.value = ApiNetworkStatus.Error
            // A Result.Error supplies its own message; any other failed result falls back to the
            // unable-to-verify string.
            messageState.value = OTPMessageState.Error((verificationResponse as? Result.Error)?.message ?: viewModel.context().applicationContext.getString(R.string.unable_to_verify_otp_please_try_again))
            viewModel.setScreenState(ScreenState.ERROR)
        }

        // The event is logged after either branch, and its status mirrors isSuccess.
        AnalyticsHelper.logEvent("auth_verify_otp_confirm", bundleOf(
            "source" to "profile_section",
            "section" to screenLaunchFrom.sectionName,
            "info" to screenLaunchFrom.infoName,
            "type" to if (recipientType == RecipientType.EMAIL) "email" else "phone",
            "status" to if (isSuccess) {
                "success"
            } else {
                "fail"
            },
            "event_source" to "android",
        ))
    }
}
