/*
 * Resumes a suspended coroutine with the outcome of one Retrofit call: a 2xx response gives its
 * body, which may itself be null, while any other response or a transport failure gives null, so
 * callers cannot tell those cases apart.
 */
package app.callbacks3

import android.os.Bundle
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Ends MonetizationRepository.registerSubscription: the response body of a 2xx answer, else null. */
class SubscriptionRegisterCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Any?>,
    private val price: Bundle?,
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // The super call runs before the resume.
        super.onResponse(call, response)
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The throwable is only logged under the repository's tag and never reaches the coroutine.
        LogHelper.e(repository.logTag, t)
        continuation.resume(null)
    }
}
