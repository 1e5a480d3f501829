/*
 * Resumes a send-OTP coroutine with a single String. It returns "success" when the HTTP status is
 * successful, and otherwise a message taken from the JSON error body. When no such message exists,
 * it falls back to the localized generic login error from context. Parsing errors and transport
 * failures are logged under the repository's logTag with the caller's tag, and both also resume
 * with the generic text.
 */
package app.login

import android.content.Context
import com.google.gson.JsonObject
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class SendOtpCallback(private val repository: OtpRepository, private val tag: String, private val continuation: CancellableContinuation<String>, private val context: Context) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(
        call: Call<JsonObject>,
        response: Response<JsonObject>
    ) {
        // This runs outside the try, so an exception from the base handler is not turned into the
        // generic message.
        super.onResponse(call, response)
        try {
            if (response.raw().isSuccessful) {
                if (continuation.isActive) {
                    continuation.resume("success")
                }
            } else {
                if (continuation.isActive) {
                    val errorString = response.errorBody()?.string()
                    // A non-JSON error body makes JSONObject throw, which lands in the catch below
                    // and yields the generic text.
                    val errorResponse = errorString?.let { JSONObject(it) }
                    // An "error" key takes precedence over "message"; for example {"error":"Too
                    // many attempts","message":"x"} resumes with "Too many attempts".
                    if (errorResponse != null && errorResponse.has("error")) {
                        if (continuation.isActive) {
                            continuation.resume(
                                JSONObject(errorString).optString(
                                    "error"
                                )
                            )
                        }
                    } else if (errorResponse != null && errorResponse.has("message")) {
                        if (continuation.isActive) {
                            continuation.resume(errorResponse.optString("message"))
                        }
                    } else if (continuation.isActive) {
                        // Reached when the error body is missing or has neither key.
                        continuation.resume(context.getString(R.string.login_generic_error_text_new))
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(
                repository.logTag,
                tag,
                e.message.toString()
            )
            if (continuation.isActive) {
                continuation.resume(context.getString(R.string.login_generic_error_text_new))
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(
            repository.logTag,
            tag,
            t.message.toString()
        )
        if (continuation.isActive) {
            continuation.resume(context.getString(R.string.login_generic_error_text_new))
        }
    }
}
