package app.login.repository

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a delete-account OTP request with (HTTP success, server message from the error body);
 * a call that never reached the server gives (false, null).
 */
class DeleteAccountOtpResponseCallback(
    private val continuation: Continuation<Pair<Boolean, String?>>
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        val message = if (response.isSuccessful) null else errorMessageOf(response)
        continuation.resume(Pair(response.isSuccessful, message))
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        continuation.resume(Pair(false, null))
    }
}
