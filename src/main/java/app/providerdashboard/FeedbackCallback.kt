/*
 * Suspends a coroutine on the feedback request and resumes it with the response body when the call
 * succeeds. It resumes with null on an HTTP error or a network failure, and failures are not
 * logged.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleFeedbackResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FeedbackCallback(
    private val continuation: Continuation<TeleFeedbackResponse?>,
) : CustomRetrofitCallback<TeleFeedbackResponse> {
    override fun onFailure(call: Call<TeleFeedbackResponse>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleFeedbackResponse>,
        response: Response<TeleFeedbackResponse>,
    ) {
        super.onResponse(call, response)
        // response.body() can itself be null even when the status is successful.
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
