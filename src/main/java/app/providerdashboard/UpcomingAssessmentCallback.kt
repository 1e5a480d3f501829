package app.providerdashboard

import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call as c_2
import retrofit2.Response as y_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpcomingAssessmentCallback(
    private val continuation: Continuation<TeleConsultationUpcomingPsychometricAssessmentModel?>,
) : CustomRetrofitCallback<TeleConsultationUpcomingPsychometricAssessmentModel> {
    override fun onFailure(call: c_2<TeleConsultationUpcomingPsychometricAssessmentModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: c_2<TeleConsultationUpcomingPsychometricAssessmentModel>,
        response: y_2<TeleConsultationUpcomingPsychometricAssessmentModel>,
    ) {
        super.onResponse(call, response)
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
