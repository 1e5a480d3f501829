/*
 * Requests upcoming customer sessions with the new flow flag, asking only for page 1 with at most
 * 20 entries. The coroutine stays suspended until UpcomingSessionsCallback resumes the
 * continuation it was given.
 */
package app.tele.providers

import app.di.ServiceLocator
import app.network.api.TeleconsultationApi
import app.providerdashboard.UpcomingSessionsCallback

import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionsResponseModel
import com.dorrino.b2b.utils.LogHelper

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchUpcomingSessionsCoroutine(
    private val viewModel: TeleEntryPointVariantGViewModel
) {

    suspend operator fun invoke(): TeleConsultationUpcomingSessionsResponseModel? = suspendCoroutine { cont ->
        val repository = viewModel.repository

        try {
            ServiceLocator.get(TeleconsultationApi::class.java).getUpcomingSessions(
                url = "https://api.care.example/v1/customer_sessions",
                newNspFlow = true,
                page = 1,
                limit = 20,
                status = "upcoming"
            ).enqueue(UpcomingSessionsCallback(cont))

        } catch (e: Exception) {
            // If the request cannot be created or enqueued, the exception is logged and null is
            // returned. FetchAssignedProvidersCoroutine then falls back to an empty session list.
            LogHelper.e(repository.logTag, e)
            cont.resume(null)
        }
    }
}
