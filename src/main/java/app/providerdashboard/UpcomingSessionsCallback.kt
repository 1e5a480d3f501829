/*
 * Hands the upcoming-sessions response back to a suspended coroutine, resuming with the body on
 * success and with null on an HTTP error or a network failure. The throwable from onFailure is
 * dropped, so callers cannot tell a failure apart from a missing body.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionsResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpcomingSessionsCallback(
    private val continuation: Continuation<TeleConsultationUpcomingSessionsResponseModel?>,
) : CustomRetrofitCallback<TeleConsultationUpcomingSessionsResponseModel> {
    override fun onFailure(call: Call<TeleConsultationUpcomingSessionsResponseModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleConsultationUpcomingSessionsResponseModel>,
        response: Response<TeleConsultationUpcomingSessionsResponseModel>,
    ) {
        super.onResponse(call, response)
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
