/*
 * Resumes a PIN-reset OTP validation with Result.Success(true) on an HTTP success. Any other
 * status gives Result.Error carrying a message read from the JSON error body. Exceptions while
 * handling become Result.Error with the exception, and transport failures become
 * Result.Success(false). Both are logged under OtpRepository's logTag.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class ValidatePinOtpCallback(
    private val continuation: CancellableContinuation<Any>,
    private val repository: OtpRepository
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            try {
                super.onResponse(call, response)
                if (continuation.isActive) {
                    if (response.raw().isSuccessful) {
                        continuation.resume(Result.Success(true))
                    } else {
                        val errorString = response.errorBody()?.string()

                        if (!errorString.isNullOrEmpty()) {
                            // The message sits three levels deep; for example
                            // {"status":{"message":{"message":"OTP expired"}}} gives "OTP
                            // expired". A missing outer level makes messageToShow null, and a
                            // non-JSON body throws into the catch.
                            val messageToShow = JSONObject(errorString)
                                .optJSONObject("status")
                                ?.optJSONObject("message")
                                ?.optString("message")

                            continuation.resume(Result.Error(message = messageToShow))
                        } else {
                            // With no error body at all, the caller gets Result.Error with its
                            // default fields.
                            continuation.resume(Result.Error())
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, e)
                if (continuation.isActive) {
                    continuation.resume(Result.Error(error = e))
                }
            }
        }

        override fun onFailure(
            call: Call<JsonObject>,
            t: Throwable
        ) {
            LogHelper.e(repository.logTag, t)
            if (continuation.isActive) {
                continuation.resume(Result.Success<Boolean>(false))
            }
        }
}
