/*
 * Retrofit callback for the verification status request that resumes its continuation with a
 * VerificationStatusResponseWrapperModel on each path, never with an exception. A successful HTTP
 * status carries the body, and a 422 whose error data marks the user as b2b sets isB2BEmailExists.
 * Any other error carries a message taken from the error body's status, or the generic
 * something-went-wrong string. The request's password is cleared on every path once the call has
 * finished.
 */
package app.auth

import android.content.Context
import app.data3.LoginRepository
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.AuthStartOTPRequestModel
import com.dorrino.b2b.components.login.model.VerificationStatusResponseModel
import com.dorrino.b2b.components.login.model.VerificationStatusResponseWrapperModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class VerificationStatusCallback(
    private val request: AuthStartOTPRequestModel,
    private val continuation: Continuation<VerificationStatusResponseWrapperModel>,
    private val context: Context,
    private val loggerConfig: LoginRepository
) : CustomRetrofitCallback<VerificationStatusResponseModel> {

    override fun onFailure(
        call: Call<VerificationStatusResponseModel>,
        t: Throwable,
    ) {
        request.password = null
        // A transport failure has no message, so the caller gets isSuccessful false with nothing
        // else set.
        val errorResponse = VerificationStatusResponseWrapperModel(model = null, isSuccessful = false)
        continuation.resume(errorResponse)
    }

    override fun onResponse(
        call: Call<VerificationStatusResponseModel>,
        response: Response<VerificationStatusResponseModel>,
    ) {
        val rawResponse = response.raw()
        try {
            // Clearing the password comes first, so it happens even when the shared handler or the
            // parsing below throws.
            request.password = null
            super.onResponse(call, response)
            if (rawResponse.isSuccessful) {
                val responseAuth: VerificationStatusResponseWrapperModel =
                    VerificationStatusResponseWrapperModel(
                        model = response.body(), isSuccessful = true
                    )
                continuation.resume(responseAuth)
                return
            } else {
                // The error body is read once into a string and reused for both the 422 check and
                // the message lookup.
                val errorMsg = response.errorBody()?.string()
                if(rawResponse.code == 422){
                    val errorNode = JSONObject(errorMsg.toString())
                    val dataNode = errorNode.optJSONObject("data")
                    // Only an explicit true is_b2b_user inside data produces the b2b result; any
                    // other 422 falls through to the message handling below.
                    if(dataNode != null && dataNode.has("is_b2b_user") && dataNode.optBoolean("is_b2b_user")){
                        val responseAuth: VerificationStatusResponseWrapperModel =
                            VerificationStatusResponseWrapperModel(
                                model = null, isSuccessful = false, isB2BEmailExists = true
                            )
                        continuation.resume(responseAuth)
                        return
                    }
                }
                // The generic string is used when the error body is null or empty, or when it has
                // no status object; a body that is not valid JSON throws and goes to the catch
                // below.
                val errorMessage = if (errorMsg.isNullOrEmpty().not())  {
                    val errorObject = JSONObject(errorMsg)
                    val statusNode = errorObject.optJSONObject("status")
                    (statusNode?.optString("message")
                        ?: context.getString(R.string.something_went_wrong))
                } else context.getString(R.string.something_went_wrong)
                    val responseAuth: VerificationStatusResponseWrapperModel =
                        VerificationStatusResponseWrapperModel(
                            model = null,
                            isSuccessful = false,
                            errorMessage = errorMessage
                        )
                    continuation.resume(responseAuth)
            }
        } catch (e: Exception) {
            // Covers JSON parse errors and anything thrown by the shared handler, and resumes with
            // isSuccessful false and no message.
            LogHelper.e(loggerConfig.TAG, "exception in error response", e)
            val responseAuth: VerificationStatusResponseWrapperModel =
                VerificationStatusResponseWrapperModel(model = null, isSuccessful = false)
            continuation.resume(responseAuth)
        }
    }
}
