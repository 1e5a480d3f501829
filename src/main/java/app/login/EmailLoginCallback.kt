/*
 * Bridges a Retrofit sign-up call to a suspended coroutine, so each outcome resumes the
 * CancellableContinuation with an AuthenticationResponseModel. On success it hands the response
 * data to SessionManagerNew in a background coroutine, stores the auth headers in SessionManager
 * and then resumes. On an HTTP error it pulls a readable message from the error body, logs an
 * analytics event and resumes with failure. A network failure resumes with a generic message.
 */
package app.login

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.AuthenticationResponseModel
import com.dorrino.b2b.components.login.model.EmailLoginResponseModel
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Call
import retrofit2.Response
import android.content.Context
import kotlin.coroutines.resume

/**
 * Turns a sign-up response into an AuthenticationResponseModel that echoes the submitted contact
 * (email or mobile with its country code and country, and the code entered) and carries a success
 * flag, the response data and an error message.
 */
class EmailLoginCallback(private val continuation: CancellableContinuation<AuthenticationResponseModel>,
                         private val countryCode: String,
                         private val email: String?,
                         private val otp: String?,
                         private val mobile: String?,
                         private val country: String,
                         private val context: Context,
                         private val owner: LoginSignupRevampRepository
) : CustomRetrofitCallback<EmailLoginResponseModel?> {
    /**
     * A network or conversion failure still echoes the submitted contact, with a blank email
     * turned into null, and carries the generic token error text.
     */
    override fun onFailure(call: Call<EmailLoginResponseModel?>, t: Throwable) {
        continuation.resume(
            AuthenticationResponseModel(
                LoginModel(email = if (email.isNullOrBlank()) null else email, otp = otp, mobileOtp = null, emailOtp = null, originalEmailOtp = null, mobile = mobile, password = null, countryCode = countryCode, country = country),
                false,
                null, context.getString(R.string.token_error_message)
            )
        )
    }

    override fun onResponse(
        call: Call<EmailLoginResponseModel?>,
        response: Response<EmailLoginResponseModel?>
    ) {
        super.onResponse(call, response)
        try {
            if (response.raw().isSuccessful) {
                // Session parsing runs on a new IO coroutine that is not awaited, so the
                // continuation below may resume before the parsing finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    SessionManagerNew.parseSessionManagerValues(response.body()?.data)
                }
                val headers = response.raw().headers
                // OkHttp header lookup ignores case, and any header absent from the reply is
                // passed as null.
                SessionManager.getInstance().saveHeaders(headers["access-token"],
                    headers["client"],
                    headers["Content-Type"],
                    headers["expiry"],
                    headers["uid"],
                    headers["fb-token"],
                    headers["secondary-profile-access-token"]
                )
                continuation.resume(
                    AuthenticationResponseModel(
                        LoginModel(email = if (email.isNullOrBlank()) null else email, otp = otp, mobileOtp = null, emailOtp = null, originalEmailOtp = null, mobile = mobile, password = null, countryCode = countryCode, country = country),
                        true,
                        response.body()?.data,
                        null
                    )
                )
            } else {
                var msg = context.getString(R.string.token_error_message)
                val errorBody = response.errorBody()?.string()
                if (errorBody != null) {
                    // The error body holds either an "errors" array or an "errors" object with "full_messages"
                    val errors = JSONTokener(errorBody).nextValue() as? org.json.JSONObject
                    msg = if (errors != null) {
                        val errorsField = errors["errors"]
                        // Example: {"errors":["Email taken"]} yields "Email taken", while an empty
                        // array keeps the default message.
                        if (errorsField is org.json.JSONArray) {
                            ((errors.optJSONArray("errors"))?.length() ?: 0).takeIf { it > 0 }?.let {
                                val errorMsg = (errors.optJSONArray("errors"))
                                errorMsg?.getString(0) ?: context.getString(R.string.token_error_message)
                            } ?: msg
                        } else {
                            (errors.optJSONObject("errors"))?.let {
                                val errorMsg = it.optJSONArray("full_messages")
                                errorMsg?.optString(0) ?: context.getString(R.string.token_error_message)
                            } ?: msg
                        }
                    } else errorBody
                }
                val statusCode = response.code()
                // A 408 status replaces whatever message the body gave with the dedicated timeout
                // text.
                if (statusCode == 408)
                    msg = context.getString(R.string.signup_request_timeout)
                // The signup_error event records the status code and the final message;
                // email_exists and variant are fixed values here.
                val bundle = Bundle()
                bundle.putInt("error_code", statusCode)
                bundle.putBoolean("email_exists", false)
                bundle.putString("error_msg", msg)
                bundle.putString("variant", "b")
                AnalyticsHelper.logEvent("signup_error", bundle)
                continuation.resume(AuthenticationResponseModel(LoginModel(email = if (email.isNullOrBlank()) null else email, otp = otp, mobileOtp = null, emailOtp = null, originalEmailOtp = null, mobile = mobile, password = null, countryCode = countryCode, country = country), false, null, msg))
            }
        } catch (e: Exception) {
            // Errors from parsing or saving headers are logged with the owner's log tag.
            LogHelper.e(owner.logTag, e)
        }
    }
}
