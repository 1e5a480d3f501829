/*
 * Resumes a suspended caller with the result of one failed-payment report: true on any server
 * reply, false after a transport failure is logged under the repository's tag.
 */
package app.callbacks3

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FailedPaymentCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<JsonObject> {
    /**
     * A Continuation may be resumed only once, and Retrofit calls just one of these two methods
     * per call.
     */
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.wellbeing.example/v1/failedpayment", t)
        continuation.resume(false)
    }

}
