/*
 * Sends and verifies one-time codes for login, profile field changes, PIN reset and account
 * deletion. It builds JSON request bodies, posts them through OtpApi and suspends until a
 * per-endpoint callback resumes the coroutine. Each suspend function wraps one enqueued call in
 * suspendCoroutine or suspendCancellableCoroutine and hands the continuation to a callback class,
 * which decides the shape of the result. That is why return types range from Pair<Boolean,
 * String?> to Result or plain Any. ValidatePinOtpCallback and VerifyMobileOtpCallback also receive
 * this repository and read its logTag when logging.
 */
package app.login

import app.network.api.OtpApi
import com.dorrino.b2b.components.login.model.FieldUpdateOTPResponse
import com.dorrino.b2b.components.login.model.profilePIN.ForgotPinSendOTPRequestModel
import com.dorrino.b2b.components.login.model.profilePIN.ValidateProfilePinOTPRequestModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

class OtpRepository {

    val logTag: String = LogHelper.makeLogTag("OTPRepository")

    /**
     * Created on first access, then reused by every request in this class.
     */
    val apiService by lazy {
        RetrofitBuilderAuth().retrofitBuilder
            .baseUrl(ApiConstants.NEW_BASE_URL)
            .build()
            .create(OtpApi::class.java)
    }

    /**
     * Posts a send-OTP request to url and returns whatever ApiStatusMessageCallback resumes with.
     * The body carries either email or mobile; for example, isEmail=false gives mobile,
     * country_code and mobile_country, and forWhatsApp adds "type":"whatsapp".
     */
    suspend fun sendOtp(
        url: String,
        mobileOrEmail: String,
        isEmail: Boolean,
        countryCode: String,
        mobileCountry: String,
        forWhatsApp: Boolean,
        isOriginalEmail: Boolean
    ): Pair<Boolean, String?> = suspendCoroutine { cont ->
        val jsonObject = JSONObject().apply {
            if (isEmail) {
                put("email", mobileOrEmail)
            } else {
                put("mobile", mobileOrEmail)
            }

            // Mobile numbers are sent together with their country
            if (!isEmail) {
                put("country_code", countryCode)
                put("mobile_country", mobileCountry)
            }

            if (forWhatsApp) {
                put("type", "whatsapp")
            }
            // The key is added only when the flag is true; a false value leaves it out of the body
            // rather than sending false.
            if (isOriginalEmail) {
                put("is_original_email", true)
            }
        }

        val body: RequestBody = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        // The coroutine stays suspended until the callback resumes cont. Because this uses
        // suspendCoroutine, it cannot be cancelled while waiting.
        apiService.postOtpRequest(url, body).enqueue(ApiStatusMessageCallback(cont))
    }

    /**
     * Verifies the OTP sent to the user's current email or mobile before that field is changed.
     * With [generateToken] the reply carries the validation token the change request needs.
     */
    suspend fun preFieldUpdateOtpVerification(
        url: String,
        recipientType: Boolean,
        recipientValue: String,
        otp: String,
        countryCode: String?,
        countryISOCode: String?,
        generateToken: Boolean
    ): Result<FieldUpdateOTPResponse> {
        // Resumed as Any because FieldUpdateOtpCallback takes a Continuation<Any>; the cast below
        // narrows it back.
        val result = suspendCoroutine<Any> { cont ->
            val jsonObject = JSONObject().apply {
                put("otp", otp)
                // recipientType is true for an email recipient; mobile numbers go with their country.
                if (recipientType) {
                    put("email", recipientValue)
                } else {
                    put("mobile", recipientValue)
                    countryCode?.let { put("country_code", it) }
                    countryISOCode?.let { put("mobile_country", it) }
                }
                // Sent in every case, unlike the country fields, which are omitted when null.
                put("generate_token", generateToken)
            }
            val body: RequestBody = jsonObject.toString().toRequestBody(
                "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            apiService.getFieldUpdateOtp(url, body).enqueue(FieldUpdateOtpCallback(cont))
        }
        // FieldUpdateOtpCallback resumes with Result.Success(FieldUpdateOTPResponse) or Result.Error.
        @Suppress("UNCHECKED_CAST")
        return result as Result<FieldUpdateOTPResponse>
    }

    /**
     * Requests a PIN-reset code inside a cancellable coroutine, so the catch block checks isActive
     * before resuming.
     */
    suspend fun sendPinResetOtp(
        forgotPinSendOTPRequestModel: ForgotPinSendOTPRequestModel
    ): Any? = suspendCancellableCoroutine { cont ->
        try {
            apiService.sendForgotPinOtp(
                "https://api.wellbeing-service.example/v1/customers/profiles/pin_reset_otp",
                forgotPinSendOTPRequestModel
            ).enqueue(ErrorMessageCallback(cont, this))
        } catch (e: Exception) {
            // Only exceptions thrown while building or enqueuing the call land here; the caller
            // then gets Result.Error carrying the exception.
            LogHelper.e(logTag, e)
            if (cont.isActive) {
                cont.resume(Result.Error(error = e))
            }
        }
    }

    /**
     * Validates a PIN-reset code. ValidatePinOtpCallback resumes with Result.Success(true) on an
     * HTTP success, Result.Error with the nested status.message.message text otherwise, and
     * Result.Success(false) on a network failure.
     */
    suspend fun validatePinResetOtp(
        validateProfilePinOTPRequestModel: ValidateProfilePinOTPRequestModel
    ): Any = suspendCancellableCoroutine { cont ->
        try {
            apiService.validateProfilePinOtp(
                "https://api.wellbeing-service.example/v1/customers/profiles/validate_pin_reset_otp",
                validateProfilePinOTPRequestModel
            ).enqueue(ValidatePinOtpCallback(cont, this))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
            if (cont.isActive) {
                cont.resume(Result.Error(error = e))
            }
        }
    }

    /**
     * Verifies a mobile code. The JSON body always has otp, country_code and mobile_country, and
     * adds mobile and account_validation_token only when they are non-null.
     */
    @Throws(JSONException::class)
    suspend fun verifyMobileOtp(
        otp: String,
        countryCode: String,
        mobileCountry: String,
        mobile: String?,
        accountValidationToken: String?,
        tag: String
    ): Any = suspendCancellableCoroutine { cont ->
        val jsonObject = JSONObject().apply {
            put("otp", otp)
            put("country_code", countryCode)
            put("mobile_country", mobileCountry)

            if (mobile != null) {
                put("mobile", mobile)
            }
            if (accountValidationToken != null) {
                put("account_validation_token", accountValidationToken)
            }
        }

        val body: RequestBody = jsonObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )

        // tag is both the path given to postOtpPayload and the label the callback logs under. The
        // result is the EditProfileVerifyOTPResponseModel built by VerifyMobileOtpCallback.
        apiService.postOtpPayload(tag, body).enqueue(
            VerifyMobileOtpCallback(
                continuation = cont,
                repository = this,
                tag = tag
            )
        )
    }

    /**
     * Verifies the code sent for deleting the account (field "delete-account") against the
     * user's current email or mobile; returns whether it was accepted and the server's message.
     */
    suspend fun submitDeleteAccountOtp(otp: String, isEmail: Boolean): Pair<Boolean, String?> =
        suspendCoroutine { cont ->
            val url = if (isEmail) "https://api.mindcare.example/v1/client/verify_current_email"
            else "https://api.mindcare.example/v1/client/verify_current_mobile"
            val body: RequestBody = JSONObject().apply {
                put("otp", otp)
                put("field_name", "delete-account")
            }.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The callback is referenced by its full name because it lives in
            // app.login.repository, not in this package.
            apiService.postOtpBody(url, body).enqueue(app.login.repository.DeleteAccountOtpResponseCallback(cont))
        }
}
