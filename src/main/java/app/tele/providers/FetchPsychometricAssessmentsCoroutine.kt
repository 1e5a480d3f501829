/*
 * Requests the upcoming psychometric assessments from the ancillary services endpoint. The
 * coroutine stays suspended until UpcomingAssessmentCallback, which holds the continuation,
 * resumes it with the response.
 */
package app.tele.providers

import app.di.ServiceLocator
import app.network.api.TeleconsultationApi
import app.providerdashboard.UpcomingAssessmentCallback

import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentModel
import com.dorrino.b2b.utils.LogHelper

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchPsychometricAssessmentsCoroutine(
    private val viewModel: TeleEntryPointVariantGViewModel
) {

    suspend operator fun invoke(): TeleConsultationUpcomingPsychometricAssessmentModel? = suspendCoroutine { cont ->
        val repository = viewModel.repository

        try {
            ServiceLocator.get(TeleconsultationApi::class.java).getUpcomingPsychometric(
                url = "https://api.care.example/v1/ancillary_services",
                type = "psychometric_assessment",
                status = "upcoming"
            ).enqueue(UpcomingAssessmentCallback(cont))

        } catch (e: Exception) {
            // A synchronous failure while creating or enqueueing the request is logged and
            // resolves to null. The caller can then treat it as having no assessments.
            LogHelper.e(repository.logTag, e)
            cont.resume(null)
        }
    }
}
