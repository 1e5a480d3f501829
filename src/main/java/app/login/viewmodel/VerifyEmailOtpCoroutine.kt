/*
 * Verifies an email OTP for the update-info lane. The OTP, the recipient email and an optional
 * validation token are posted as JSON for the user. The coroutine then waits until SendOtpCallback
 * resumes it with a status string. Only the exact string "success" counts as success: it logs a
 * contact-added event, reports MissingInfoOTPResponseModel(true, false) and shows SUCCESS. Any
 * other string is shown as the error message. A separate confirm event is logged only when otpType
 * is UPDATE_INFO.
 */
package app.login.viewmodel

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.login.SendOtpCallback
import com.dorrino.b2b.components.login.model.OTPMessageState
import com.dorrino.b2b.components.login.model.OTPResponseModel
import com.dorrino.b2b.components.login.model.OTPType
import com.dorrino.b2b.utils.ApiNetworkStatus
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import widget.otp.ScreenState

// ── Email lane (UPDATE_INFO) verify ───────────────────────────────────────

class VerifyEmailOtpCoroutine(
    private val viewModel: OtpViewModel,
    private val userId: String,
    private val otp: String,
    private val validationToken: String?,
    private val onResult: (OTPResponseModel) -> Unit,
    private val otpType: OTPType,
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val recipient = viewModel.recipientInfo.recipient
        val appContext = viewModel.activity.applicationContext
        // Posts the OTP with the recipient's email and resumes with the status string.
        val status = suspendCancellableCoroutine<String> { continuation ->
            val payload = JSONObject().apply {
                put("otp", otp)
                put("email", recipient)
                // When the token is null the key is left out of the payload entirely rather than
                // sent as null.
                if (validationToken != null) put("account_validation_token", validationToken)
            }
            val body = payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            repository.apiService.postOtpPayload(userId, body)
                .enqueue(SendOtpCallback(repository, userId, continuation, appContext))
        }
        if (status == "success") {
            AnalyticsHelper.logEvent("auth_contact_added", Bundle().apply {
                // user_type is "b2c" only when the session's userType is exactly "patient"; any
                // other value yields "b2b".
                putString("user_type", if (SessionManager.getInstance().getStringValue("userType") != "patient") "b2b" else "b2c")
                putString("type", "email")
            })
            // onResult is only reached on success; the failure branch reports through the view
            // model's state instead.
            onResult(OTPResponseModel.MissingInfoOTPResponseModel(true, false))
            viewModel.setScreenState(ScreenState.SUCCESS)
        } else {
            AnalyticsHelper.logEvent("auth_contact_add_failure", Bundle().apply {
                putString("user_type", if (SessionManager.getInstance().getStringValue("userType") != "patient") "b2b" else "b2c")
                putString("type", "email")
            })
            // The non-success status string itself becomes the displayed error text, so the
            // callback's resume value doubles as the message.
            viewModel.messageState.value = OTPMessageState.Error(status)
            viewModel.setScreenState(ScreenState.ERROR)
            viewModel.networkStatus.value = ApiNetworkStatus.Error
        }
        // User confirms the OTP step; fires for the UPDATE_INFO lane.
        if (otpType == OTPType.UPDATE_INFO) {
            AnalyticsHelper.logEvent("auth_verify_otp_confirm", bundleOf(
                "source" to "profile_section",
                "section" to "account",
                "info" to "email",
                "type" to "email",
                "status" to if (status == "success") "success" else "fail",
                "event_source" to "android",
            ))
        }
    }
}
