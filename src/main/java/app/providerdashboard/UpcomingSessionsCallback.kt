package app.providerdashboard

import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionsResponseModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpcomingSessionsCallback(
    private val continuation: Continuation<TeleConsultationUpcomingSessionsResponseModel?>,
) : CustomRetrofitCallback<TeleConsultationUpcomingSessionsResponseModel> {
    override fun onFailure(call: c_2<TeleConsultationUpcomingSessionsResponseModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleConsultationUpcomingSessionsResponseModel>,
        response: y_2<TeleConsultationUpcomingSessionsResponseModel>,
    ) {
        super.onResponse(call, response)
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
