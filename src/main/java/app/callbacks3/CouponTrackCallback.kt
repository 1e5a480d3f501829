/*
 * Turns the outcome of one coupon-tracking request into a Boolean for a suspended caller: true for
 * any HTTP reply, false after a transport failure has been logged.
 */
package app.callbacks3

import com.google.gson.JsonObject
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CouponTrackCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<JsonObject> {
    /**
     * Retrofit calls this even for error statuses, so true means only that the server answered,
     * not that the coupon was tracked.
     */
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.wellbeing.example/v1/track_app_coupon", t)
        continuation.resume(false)
    }
}
