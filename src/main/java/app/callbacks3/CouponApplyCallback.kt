/*
 * Bridges a Retrofit callback to a suspended coroutine. Each of the two callbacks resumes the
 * continuation once, with the body or with null, so the caller gets a value instead of an
 * exception.
 */
package app.callbacks3

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Ends MonetizationRepository.applyCoupon: the response body of a 2xx answer, else null. */
class CouponApplyCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Any?>,
    private val coupon: String,
) : CustomRetrofitCallback<JsonObject> {

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        // A non-2xx answer, or a 2xx answer with no body, resumes with null.
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, "coupon $coupon not applied", t)
        continuation.resume(null)
    }
}
