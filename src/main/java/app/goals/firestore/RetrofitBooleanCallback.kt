/*
 * Turns a Retrofit call's outcome into a Boolean for a suspended caller. A 2xx response resumes
 * true. A transport failure or a non-2xx response resumes false. Failures and exceptions are
 * logged under the repository tag.
 */
package app.goals.firestore

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

/**
 * [CustomRetrofitCallback] used to bridge API responses to a [CancellableContinuation].
 *
 * @param continuation the continuation to resume
 * @param repository   used for [LogHelper] logging
 */
class RetrofitBooleanCallback(
    private val continuation: CancellableContinuation<Boolean>,
    private val repository: GoalsRepository
) : CustomRetrofitCallback<com.google.gson.JsonObject> {

    override fun onFailure(call: Call<com.google.gson.JsonObject>, t: Throwable) {
        LogHelper.e(repository.tag, t)
        // The isActive check skips a continuation that was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onResponse(call: Call<com.google.gson.JsonObject>, response: Response<com.google.gson.JsonObject>) {
        // The superclass handling runs first, before the continuation is resumed.
        super.onResponse(call, response)
        try {
            if (response.isSuccessful) {
                if (continuation.isActive) continuation.resume(true)
            } else {
                if (continuation.isActive) continuation.resume(false)
            }
        } catch (e: Exception) {
            // An exception here still resumes false, so the caller is not left suspended.
            LogHelper.e(repository.tag, e)
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
