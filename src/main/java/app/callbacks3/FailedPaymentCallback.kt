package app.callbacks3

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Any HTTP response, including an error status, counts as success; only a transport failure
 * resumes with false.
 */
internal class FailedPaymentCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<o_2> {
    /**
     * The super call runs the shared response handling before the caller resumes.
     */
    override fun onResponse(call: Call<o_2>, response: Response<o_2>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<o_2>, t: Throwable) {
        LogHelper.e(repository.logTag, "https://api.wellbeing.example/v1/failedpayment", t)
        continuation.resume(false)
    }

}
