/*
 * Turns the email sign-in HTTP result into an AuthenticationResponseModel and resumes the waiting
 * coroutine with it. A network failure gives a generic error. A successful HTTP response stores
 * the auth headers and then rejects therapist and psychiatrist accounts as already registered. Any
 * other account is accepted, and its session values are parsed in the background. An unsuccessful
 * response gets a message taken from the error body. On every path the password is cleared from
 * the login model before the result is built.
 */
package app.auth

import app.onboarding.data.MatchingFlowRepository
import android.content.Context
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.AuthenticationResponseModel
import com.dorrino.b2b.components.login.model.EmailLoginResponseModel
import com.dorrino.b2b.components.login.model.LoginModel
import com.dorrino.b2b.persistence.SessionManagerNew
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SignInResponseCallback(
    val loginModel: LoginModel,
    val continuation: Continuation<AuthenticationResponseModel>,
    val context: Context,
    val logHolder: MatchingFlowRepository
) : CustomRetrofitCallback<EmailLoginResponseModel> {
    override fun onFailure(
        p0: Call<EmailLoginResponseModel>,
        p1: Throwable
    ) {
        // The password is dropped so the model handed back does not carry it.
        loginModel.password = null
        continuation.resume(
            AuthenticationResponseModel(loginModel, false, null, context.getString(R.string.something_went_wrong))
        )
    }

    override fun onResponse(
        call: Call<EmailLoginResponseModel>,
        response: Response<EmailLoginResponseModel>
    ) {
        val body = response.body()
        val retrofitResponse = response.raw()
        super.onResponse(call, response)
        try {
            loginModel.password = null
            val authenticationResponseModel = if (retrofitResponse.isSuccessful) {
                val header = retrofitResponse.headers
                // Headers are saved before the user type is checked, so they are stored even for
                // accounts rejected below.
                SessionManager.getInstance()
                    .saveHeaders(
                        header["access-token"], header["client"],
                        header["Content-Type"], header["expiry"], header["uid"],
                        header["fb-token"], header["secondary-profile-access-token"]
                    )
                // A null body or null data also counts as an accepted user here, giving success
                // with null data.
                if (body?.data?.usertype != "therapist" && body?.data?.usertype != "psychiatrist") {
                    // Parsing runs in a new scope and is not awaited, so the caller may resume
                    // before the session values are stored.
                    CoroutineScope(
                        Dispatchers.IO
                    ).launch {
                        SessionManagerNew.parseSessionManagerValues(body?.data)
                    }
                    AuthenticationResponseModel(loginModel, true, body?.data, null)
                } else {
                    AuthenticationResponseModel(
                        loginModel,
                        false,
                        null,
                        context.getString(R.string.this_email_is_already_registered),
                        true
                    )
                }
            } else {
                // For {"errors":["Invalid"]} the message is "Invalid". For
                // {"errors":{"full_messages":["Bad"]}} it is "Bad". Text that is not JSON is used
                // as is. A JSON object with no "errors" key throws, and the catch leaves the
                // message blank.
                var message = ""
                try {
                    val errorBody = response.errorBody()?.string()
                    if (errorBody != null) {
                        if (JSONTokener(errorBody).nextValue() is JSONObject) {
                            val jsonObject = JSONObject(errorBody.toString())
                            if (jsonObject.get("errors") is JSONArray) {
                                if ((jsonObject.optJSONArray("errors")?.length() ?: 0) > 0) {
                                    jsonObject.optJSONArray("errors")?.getString(0)?.let { message = it }
                                }
                            } else {
                                jsonObject.optJSONObject("errors")?.optJSONArray("full_messages")?.optString(0)
                                    ?.let { message = it }
                            }
                        } else {
                            message = errorBody
                        }
                    }
                } catch (e: Exception) {
                    // An unreadable error body falls back to the default message below
                }
                // A 408 status replaces any parsed message; otherwise a blank message falls back
                // to the generic text.
                if (retrofitResponse.code == 408) message = context.getString(R.string.server_busy_try_again)
                else if (message.isBlank()) message = context.getString(R.string.something_went_wrong)

                AuthenticationResponseModel(
                    loginModel,
                    false,
                    body?.data,
                    message
                )
            }
            continuation.resume(authenticationResponseModel)
        } catch (e: Exception) {
            LogHelper.e(logHolder.logTag, e)
        }
    }
}
