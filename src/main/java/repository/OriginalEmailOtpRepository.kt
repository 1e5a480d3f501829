package repository

import android.content.Context
import app.login.ApiStatusMessageCallback
import app.login.OtpRepository
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.VerifyOriginalEmailOTPResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.suspendCoroutine

/**
 * Verifies the OTP sent to a user's original email (or, for phone recipients, their original
 * mobile) during sign-in of an organisation account that asks for it.
 */
class OriginalEmailOtpRepository {

    private val otpRepository by lazy { OtpRepository() }

    /**
     * The email goes in as primaryRecipient; a phone recipient goes in as secondaryRecipient with
     * its country code and ISO code. A failed check carries the server's message, or a generic one
     * when there is none.
     */
    suspend fun submitOriginalEmailOTP(
        primaryRecipient: String?,
        otp: String,
        secondaryRecipient: String?,
        secondaryCountryCode: String?,
        secondaryCountryIsoCode: String?,
        context: Context
    ): VerifyOriginalEmailOTPResponse {
        val body = JSONObject().apply {
            put("otp", otp)
            if (primaryRecipient != null) {
                put("email", primaryRecipient)
            }
            if (secondaryRecipient != null) {
                put("mobile", secondaryRecipient)
                secondaryCountryCode?.let { put("country_code", it) }
                secondaryCountryIsoCode?.let { put("mobile_country", it) }
            }
        }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val (isSuccess, message) = suspendCoroutine<Pair<Boolean, String?>> { cont ->
            otpRepository.apiService
                .postOtpRequest(VERIFY_ORIGINAL_EMAIL_OTP_URL, body)
                .enqueue(ApiStatusMessageCallback(cont))
        }
        return if (isSuccess) {
            VerifyOriginalEmailOTPResponse(isSuccess = true)
        } else {
            VerifyOriginalEmailOTPResponse(
                isSuccess = false,
                errorMessage = message ?: context.getString(R.string.unable_to_verify_otp_please_try_again)
            )
        }
    }

    companion object {
        const val VERIFY_ORIGINAL_EMAIL_OTP_URL = "https://api.service.example/v1/verify_original_email_otp"
    }
}
