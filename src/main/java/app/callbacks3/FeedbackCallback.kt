package app.callbacks3

import com.google.gson.JsonObject as o_2
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with true whenever any HTTP response arrives, even an error status, and with false only
 * when the call fails.
 */
internal class FeedbackCallback(
    private val repository: MonetizationRepository,
    private val continuation: Continuation<Boolean>
) :
    CustomRetrofitCallback<o_2> {
    override fun onResponse(call: Call<o_2>, response: Response<o_2>) {
        super.onResponse(call, response)
        continuation.resume(true)
    }

    override fun onFailure(call: Call<o_2>, t: Throwable) {
        // Resumes before logging, so the caller may carry on before the error is logged.
        continuation.resume(false)
        LogHelper.e(repository.logTag, "https://functions.wellbeing.example/appFeedback", t)
    }

}
