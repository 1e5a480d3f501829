/*
 * Turns the reply to a mobile OTP verification into an EditProfileVerifyOTPResponseModel for a
 * cancellable coroutine. On HTTP success, the Gson body is printed back to JSON text and read with
 * org.json: mobile_verified true means verified, and anything else means not verified, with the
 * body's message. On an error status, the message comes from the error body's message key or the
 * first entry of its errors array. Parse errors, empty bodies and network failures resolve to an
 * unverified model with no message. Exceptions while handling are logged under the repository's
 * logTag and the call's tag.
 */
package app.login

import com.google.gson.JsonObject
import com.dorrino.b2b.components.profile.experiment.model.EditProfileVerifyOTPResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class VerifyMobileOtpCallback(
    private val continuation: CancellableContinuation<Any>,
    private val repository: OtpRepository,
    private val tag: String
) : CustomRetrofitCallback<JsonObject> {

        override fun onResponse(
            call: Call<JsonObject>,
            response: Response<JsonObject>
        ) {
            super.onResponse(call, response)
            try {
                if (response.raw().isSuccessful) {
                    // Gson's JsonObject.toString gives the JSON text, so org.json can read the
                    // same fields.
                    val responseString = response.body()?.toString()

                    if (!responseString.isNullOrBlank()) {
                        // A missing key reads as false, so a body of just {"message":"Wrong code"}
                        // resolves as unverified with "Wrong code".
                        val isMobileVerified = JSONObject(responseString).optBoolean("mobile_verified")

                        if (isMobileVerified) {
                            if (continuation.isActive) {
                                continuation.resume(EditProfileVerifyOTPResponseModel(true))
                            }
                        } else {
                            if (continuation.isActive) {
                                val errorMessage = JSONObject(responseString).optString("message")
                                continuation.resume(EditProfileVerifyOTPResponseModel(false, errorMessage))
                            }
                        }
                    } else {
                        if (continuation.isActive) {
                            // A successful status with an empty body is still treated as
                            // unverified.
                            continuation.resume(EditProfileVerifyOTPResponseModel(false))
                        }
                    }
                } else {
                    val errorString = response.errorBody()?.string()
                    val errorResponse = errorString?.let { JSONObject(it) }

                    // message takes precedence over errors when both keys are present.
                    if (errorResponse != null && errorResponse.has("message")) {
                        if (continuation.isActive) {
                            val errorMessage = JSONObject(errorString).optString("message")
                            continuation.resume(EditProfileVerifyOTPResponseModel(false, errorMessage))
                        }
                    } else if (errorResponse != null && errorResponse.has("errors")) {
                        if (continuation.isActive) {
                            val errorsArray = JSONObject(errorString).optJSONArray("errors")
                            // The first entry becomes the message; for example {"errors":["OTP
                            // expired"]} gives "OTP expired". An empty array throws and falls to
                            // the catch.
                            val message = errorsArray?.get(0).toString()
                            continuation.resume(EditProfileVerifyOTPResponseModel(false, message))
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resume(EditProfileVerifyOTPResponseModel(false))
                        }
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(repository.logTag, tag, e.message.toString())
                if (continuation.isActive) {
                    continuation.resume(EditProfileVerifyOTPResponseModel(false))
                }
            }
        }

        override fun onFailure(
            call: Call<JsonObject>,
            t: Throwable
        ) {
            // Transport failures are not logged here; they resolve to an unverified model with no
            // message.
            if (continuation.isActive) {
                continuation.resume(EditProfileVerifyOTPResponseModel(false))
            }
        }
}
