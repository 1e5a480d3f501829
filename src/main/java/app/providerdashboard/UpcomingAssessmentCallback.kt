/*
 * Bridges the upcoming psychometric assessment request into a suspended coroutine. The caller is
 * resumed with the parsed body after a successful response, and with null after an HTTP error or a
 * network failure, which is not logged.
 */
package app.providerdashboard

import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentModel
import com.dorrino.b2b.utils.CustomRetrofitCallback
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpcomingAssessmentCallback(
    private val continuation: Continuation<TeleConsultationUpcomingPsychometricAssessmentModel?>,
) : CustomRetrofitCallback<TeleConsultationUpcomingPsychometricAssessmentModel> {
    override fun onFailure(call: Call<TeleConsultationUpcomingPsychometricAssessmentModel>, t: Throwable) {
        continuation.resume(null)
    }

    override fun onResponse(
        call: Call<TeleConsultationUpcomingPsychometricAssessmentModel>,
        response: Response<TeleConsultationUpcomingPsychometricAssessmentModel>,
    ) {
        // The base callback's onResponse handling runs before the waiting coroutine continues.
        super.onResponse(call, response)
        continuation.resume(if (response.isSuccessful) response.body() else null)
    }
}
