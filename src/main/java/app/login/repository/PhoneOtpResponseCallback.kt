package app.login.repository

import android.content.Context
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * Resumes a login phone OTP request with (HTTP success, server message); failures are logged under
 * a tag named after the repository that made the call (OtpRepository). Each path resumes at most
 * once.
 */
class PhoneOtpResponseCallback(
    private val continuation: CancellableContinuation<Pair<Boolean, String?>>,
    // Held for the caller's contract; the fallback text is chosen by the caller.
    private val context: Context,
    private val repository: Any
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        val message = if (response.isSuccessful) null else errorMessageOf(response)
        if (continuation.isActive) continuation.resume(Pair(response.isSuccessful, message))
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(LogHelper.makeLogTag(repository.javaClass.simpleName), t)
        if (continuation.isActive) continuation.resume(Pair(false, null))
    }
}
