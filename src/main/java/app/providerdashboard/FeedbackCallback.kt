package app.providerdashboard

import com.dorrino.b2b.network.model.TeleFeedbackResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with the feedback body, or null on failure or an unsuccessful response.
 */
internal class FeedbackCallback(
    private val continuation: Continuation<TeleFeedbackResponse?>,
) : CustomRetrofitCallback<TeleFeedbackResponse> {
    override fun onFailure(call: c_2<TeleFeedbackResponse>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleFeedbackResponse>,
        response: y_2<TeleFeedbackResponse>,
    ) {
        super.onResponse(call, response)
        // A null body on a successful response also resumes null.
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
