/*
 * Completes a social sign-in or sign-up request for a suspended coroutine, mapping the HTTP result
 * to one of three SocialAuthResponse variants. On success it stores the auth headers in
 * SessionManager, then picks a new-user or an existing-user model depending on whether
 * auth_provider_data_token is in the body. On an error status it extracts a readable message, logs
 * a signup or login analytics event, and resumes with an error response. Network failures resume
 * with a generic localized error.
 */
package app.login

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.google.gson.JsonObject
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.LoginSignupFlow
import com.dorrino.b2b.components.login.model.SocialAuthResponse
import com.dorrino.b2b.components.login.model.SocialSignupModel
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class SocialAuthCallback(
    private val continuation: CancellableContinuation<SocialAuthResponse>,
    private val context: Context,
    private val repository: LoginSignupRevampRepository,
    private val signupModel: SocialSignupModel
) : CustomRetrofitCallback<JsonObject> {

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        val errorMessage = context.getString(R.string.refer_and_earn_something_went_wrong)
        continuation.resume(SocialAuthResponse.SocialAuthErrorResponse(errorMessage))
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        try {
            super.onResponse(call, response)

            if (response.raw().isSuccessful) {
                try {
                    // Header values are stored before the body is parsed, so they are kept even if
                    // the later mapping throws. OkHttp lookups ignore case and give null for an
                    // absent header.
                    val responseHeaders = response.raw().headers

                    SessionManager.getInstance().saveHeaders(
                        responseHeaders["access-token"],
                        responseHeaders["client"],
                        responseHeaders["Content-Type"],
                        responseHeaders["expiry"],
                        responseHeaders["uid"],
                        responseHeaders["fb-token"],
                        responseHeaders["secondary-profile-access-token"]
                    )

                    // The Gson tree is turned into an org.json object only to test for the token
                    // key; the typed model is then built from the original Gson tree.
                    val responseJsonObject = JSONObject(response.body().toString())

                    // A body with this key maps to the new-user model, and no session values are
                    // parsed for it.
                    if (responseJsonObject.has("auth_provider_data_token")) {
                        val componentResponse =
                            repository.gson.fromJson(
                                response.body(),
                                SocialAuthResponse.SocialAuthNewUserResponse::class.java
                            )
                        continuation.resume(componentResponse)
                    } else {
                        val componentResponse =
                            repository.gson.fromJson(
                                response.body(),
                                SocialAuthResponse.SocialAuthExistingUserResponse::class.java
                            )

                        // Session values are parsed on a separate IO coroutine that is not
                        // awaited, so the caller can resume before the user data has been stored.
                        CoroutineScope(Dispatchers.IO).launch {
                            SessionManagerNew.parseSessionManagerValues(componentResponse.user)
                        }


                        continuation.resume(componentResponse)
                    }
                } catch (e: Exception) {
                    // Any failure while saving headers or mapping the body is reported as the
                    // generic error.
                    try {
                        val errorMessage =
                            context.getString(R.string.refer_and_earn_something_went_wrong)
                        continuation.resume(SocialAuthResponse.SocialAuthErrorResponse(errorMessage))
                    } catch (e: Exception) {
                        LogHelper.e(repository.logTag, e)
                    }
                }
            } else {
                try {
                    var errorMessage = context.getString(R.string.refer_and_earn_something_went_wrong)
                    val errorJsonString = response.errorBody()?.string()
                    val statusCode = response.raw().code
                    var isB2BUser = false
                    // Two error shapes are handled. {"errors":["Email taken"]} takes the first
                    // array element, while {"errors":{"full_messages":["Email taken"]}} takes the
                    // first full message; a null error body keeps the generic text.
                    errorJsonString?.apply {
                        val jsonObject = JSONObject(this)
                        if (jsonObject["errors"] is JSONArray) {
                            if (jsonObject.getJSONArray("errors").length() > 0) {
                                errorMessage = jsonObject.optJSONArray("errors")?.getString(
                                    0
                                ) ?: context.getString(R.string.refer_and_earn_something_went_wrong)
                            }
                        } else {
                            errorMessage = jsonObject.optJSONObject("errors")
                                ?.optJSONArray("full_messages")?.optString(0)
                                ?: context.getString(R.string.refer_and_earn_something_went_wrong)
                        }

                        // True only for a 422 whose body has is_b2b_user set to true; the flag is
                        // sent to analytics as email_exists.
                        isB2BUser = statusCode == 422 && jsonObject.has("is_b2b_user") && jsonObject.optBoolean("is_b2b_user")
                    }

                    // A 408 replaces any parsed message with the timeout string.
                    if (statusCode == 408) {
                        errorMessage = context.getString(R.string.timeout_error)
                    }

                    val bundle = Bundle()
                    bundle.putInt("error_code",statusCode)
                    bundle.putBoolean("email_exists",isB2BUser)
                    bundle.putString("error_msg",errorMessage)

                    // Google and Facebook sign-up flows log signup_error with variant b. Every
                    // other flow type logs login_error with the same code, flag and message.
                    if (signupModel.type in arrayOf(LoginSignupFlow.SIGN_UP_GOOGLE,LoginSignupFlow.SIGN_UP_FACEBOOK)){
                        bundle.putString("variant","b")
                        AnalyticsHelper.logEvent("signup_error",bundle)
                    }else{
                        AnalyticsHelper.logEvent("login_error",bundle)
                    }

                    continuation.resume(SocialAuthResponse.SocialAuthErrorResponse(errorMessage))
                } catch (e: Exception) {
                    LogHelper.e(repository.logTag, e)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(repository.logTag, e)
        }
    }
}
