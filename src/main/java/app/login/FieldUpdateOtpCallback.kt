/*
 * Bridges a Retrofit callback for the field-update OTP check into a suspended coroutine. It
 * resumes once, with Result.Success holding the parsed response or Result.Error holding the
 * server's message.
 */
package app.login

import com.dorrino.b2b.components.login.model.FieldUpdateOTPResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FieldUpdateOtpCallback(
    private val continuation: Continuation<Any>
) : CustomRetrofitCallback<FieldUpdateOTPResponse> {

        override fun onResponse(
            call: Call<FieldUpdateOTPResponse>,
            response: Response<FieldUpdateOTPResponse>
        ) {
            super.onResponse(call, response)
            // A body only counts as success when the HTTP status is successful
            val successResponse = response.body()?.takeIf { response.raw().isSuccessful }

            if (successResponse != null) {
                continuation.resume(Result.Success(successResponse))
            } else {
                // The error body is JSON such as {"message":"Invalid OTP"}. optString yields that
                // text, or an empty string when the key is absent. A missing error body also gives
                // an empty message.
                val errorString = response.errorBody()?.string()
                val errorMessage = if (errorString != null) {
                    JSONObject(errorString).optString("message")
                } else {
                    ""
                }
                continuation.resume(Result.Error(message = errorMessage))
            }
        }

        override fun onFailure(
            call: Call<FieldUpdateOTPResponse>,
            t: Throwable
        ) {
            // Network or conversion failures resume with an empty message, and the throwable is
            // not passed on.
            continuation.resume(Result.Error(message = ""))
        }
}
