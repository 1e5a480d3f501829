/*
 * Turns the outcome of an email OTP verification call into a VerifyOriginalEmailOTPResponse and
 * resumes a suspended coroutine with it. A successful response gives a true result. Transport
 * failures, error responses and exceptions each give false with a message for the user. That
 * message comes from the error body's JSON when it can be read, and otherwise from a localized
 * timeout or generic retry-later string.
 */
package app.auth

import android.content.Context
import com.google.gson.JsonObject
import app.ui.ItemBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.VerifyOriginalEmailOTPResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class VerifyEmailOtpCallback(
  private val continuation: CancellableContinuation<VerifyOriginalEmailOTPResponse>,
  private val context: Context,
  private val logConfig: ItemBinding
) : CustomRetrofitCallback<JsonObject?> {

  /**
   * A transport failure logs the throwable's message and resumes with the generic string, so the
   * waiting coroutine is still resumed on this path.
   */
  override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
    LogHelper.e(logConfig.root as String, t.message.toString())
    continuation.resume(VerifyOriginalEmailOTPResponse(false, context.getString(R.string.mnt_something_went_wrong_try_again_later)))
  }

  override fun onResponse(
    call: Call<JsonObject?>,
    response: Response<JsonObject?>
  ) {
    val callback = context
    try {
      // The superclass hook runs before any branching, so an exception thrown there reaches the
      // outer catch and yields the generic failure.
      super.onResponse(call, response)
      if (response.isSuccessful) {
        continuation.resume(VerifyOriginalEmailOTPResponse(true))
      } else {
        var message = ""
        try {
          // Parsing looks for a nested status.message first and then a top-level message. A blank
          // or missing body skips parsing and leaves message empty.
          response.errorBody()?.string()?.takeUnless { it.isBlank() }?.let { json ->
            JSONObject(json).run {
              message = optJSONObject("status")?.optString("message")
                ?: optString("message")
                  ?: json
            }
          }
        } catch (e: Exception) {
          // An unreadable error body falls back to the default message below
        }

        // A 408 always shows the timeout string, even when the body carried a message. For
        // example, a 500 with body {"message":"Invalid code"} resumes with "Invalid code".
        message = when {
          response.code() == 408 -> callback.getString(R.string.mnt_request_timed_out)
          message.isBlank() -> callback.getString(R.string.mnt_something_went_wrong_try_again_later)
          else -> message
        }
        continuation.resume(VerifyOriginalEmailOTPResponse(false, message))
      }
    } catch (e: Exception) {
      LogHelper.e(logConfig.root as String, "exception in error response", e)
      continuation.resume(VerifyOriginalEmailOTPResponse(false, callback.getString(R.string.mnt_something_went_wrong_try_again_later)))
    }
  }
}
