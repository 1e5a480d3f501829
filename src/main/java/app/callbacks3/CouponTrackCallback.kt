package app.callbacks3

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with true on any HTTP response, whatever its status, and with false only when the
 * request fails.
 */
internal class CouponTrackCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<o_2> {
    /**
     * The super call runs the shared response handling before the continuation resumes.
     */
    override fun onResponse(call: Call<o_2>, response: Response<o_2>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<o_2>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.wellbeing.example/v1/track_app_coupon", t)
        continuation.resume(false)
    }
}
