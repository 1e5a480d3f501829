package app.login.repository

import android.content.Context
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Resumes an email OTP send with (HTTP success, server message); the message is read from the error body and
 * is null when the server sent none, and the caller then shows its own fallback text. Each path resumes at most once.
 */
class EmailOtpResponseCallback(
    private val continuation: CancellableContinuation<Pair<Boolean, String?>>,
    // Held for the caller's contract; the fallback text is chosen by the caller.
    private val context: Context
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        val message = if (response.isSuccessful) null else errorMessageOf(response)
        if (continuation.isActive) continuation.resume(Pair(response.isSuccessful, message))
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        if (continuation.isActive) continuation.resume(Pair(false, null))
    }
}
