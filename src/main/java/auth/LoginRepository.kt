package auth

import android.content.Context
import app.auth.VerificationStatusCallback
import app.network.api.OtpApi
import com.dorrino.b2b.components.login.model.AuthStartOTPRequestModel
import com.dorrino.b2b.components.login.model.VerificationStatusResponseWrapperModel
import kotlin.coroutines.suspendCoroutine

/**
 * The auth-start login calls as suspend functions, on the OTP service of the auth-start use case
 * (app.data3.LoginRepository kind 8, which also gives the log tag).
 */
class LoginRepository {

    private val useCase = app.data3.LoginRepository(kind = 8)

    /**
     * Verifies the OTP sent to [email] or [mobile] at the start of sign-in; the reply tells whether
     * the account exists and which masked contact details it has. Never throws: a failure comes
     * back as an unsuccessful wrapper. [userId] is not part of the auth-start request.
     */
    suspend fun sendAuthStartOtp(
        email: String?,
        mobile: String?,
        userId: String?,
        otp: String,
        countryCode: String?,
        phoneCountry: String?,
        context: Context,
    ): VerificationStatusResponseWrapperModel = suspendCoroutine { cont ->
        val request = AuthStartOTPRequestModel(
            email = email,
            otp = otp,
            mobile = mobile,
            password = null,
            countryCode = countryCode,
            country = phoneCountry,
        )
        (useCase.delegate as OtpApi)
            .getVerificationStatus("https://api.service.example/v1/verify_otp", request)
            .enqueue(VerificationStatusCallback(request, cont, context, useCase))
    }

    /**
     * Checks [password] for the account of [email] or [mobile] at sign-in; the reply, like the
     * auth-start one, tells whether the account exists and which masked contact details still
     * need an OTP. Never throws: a failure comes back as an unsuccessful wrapper.
     */
    suspend fun verifyPassword(
        email: String?,
        mobile: String?,
        password: String,
        countryCode: String?,
        phoneCountry: String?,
        context: Context,
    ): VerificationStatusResponseWrapperModel = suspendCoroutine { cont ->
        val request = AuthStartOTPRequestModel(
            email = email,
            otp = null,
            mobile = mobile,
            password = password,
            countryCode = countryCode,
            country = phoneCountry,
        )
        (useCase.delegate as OtpApi)
            .getVerificationStatus("https://api.service.example/v1/verification_status", request)
            .enqueue(VerificationStatusCallback(request, cont, context, useCase))
    }
}
