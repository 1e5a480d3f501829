/*
 * Loads a provider's dashboard data by running three fetches at once and merging them into shared
 * view model state. Providers, upcoming sessions and psychometric assessments are awaited
 * together. The assigned providers are appended to the view model's list. The next upcoming item
 * is chosen and published, with the provider image added for assessment cards. The provider event
 * list is rebuilt, and the caller's continuation is resumed with true on success or false on any
 * exception.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope

import app.binding.UpcomingSessionMapper

import com.dorrino.b2b.network.model.TeleAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingPsychometricAssessmentModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionsResponseModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import com.dorrino.b2b.utils.LogHelper

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

class FetchAssignedProvidersCoroutine(
    private val viewModel: TeleEntryPointVariantGViewModel,
    private val resultContinuation: CancellableContinuation<Boolean>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The three requests run concurrently in the caller's scope, and awaitAll waits for
            // all of them. Each fetch turns its own synchronous failure into null, so a failed
            // call normally shows up here as a null entry rather than a throw.
            val results = listOf(
                scope.async { FetchProvidersDropdownCoroutine(viewModel).invoke() },
                scope.async { FetchUpcomingSessionsCoroutine(viewModel).invoke() },
                scope.async { FetchPsychometricAssessmentsCoroutine(viewModel).invoke() }
            ).awaitAll()

            // The results come back as one untyped list, so each entry is cast by position; a null
            // or unexpected result becomes null.
            val providersData = results[0] as? TeleAssignedProvidersModel
            // Only providers whose isProviderChanged is exactly true are dropped; null and false
            // are both kept.
            val assignedProviders = providersData?.data?.filter { it.isProviderChanged != true }
            val upcomingSessions = results[1] as? TeleConsultationUpcomingSessionsResponseModel
            val upcomingAssessments = results[2] as? TeleConsultationUpcomingPsychometricAssessmentModel

            if (assignedProviders != null) {
                viewModel.providerAssignedList.addAll(assignedProviders)
            }

            // The unread-chat listener is started only while launchJob is null. Once it is
            // assigned, later runs leave the running listener alone.
            if (viewModel.launchJob == null) {
                viewModel.launchJob?.cancel()
                viewModel.launchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    UnreadChatListenerCoroutine(viewModel).invoke(this)
                }
            }

            val assignedProvidersEvents = viewModel.assignedProvidersEvents

            val sessionsList = upcomingSessions?.sessionsList ?: arrayListOf()
            val assessments = upcomingAssessments?.data ?: arrayListOf()
            // The mapper picks a single next item from both the session list and the assessment
            // list. Missing responses are passed in as empty lists so it always gets non-null
            // input.
            val nextAssessment = UpcomingSessionMapper().selectNextSession(
                viewModel.treatmentTools,
                viewModel.dateParser,
                sessionsList,
                assessments,
                viewModel.localZoneOffset,
                viewModel.todayCalendar,
                isIndianUser = viewModel.isIndianUser
            )

            val innerHourAssessmentTypes = arrayOf(
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT,
                UpcomingSessionCardType.PSYCHOMETRIC_ASSESSMENT_DIVA
            )
            // Only the two psychometric card types get the assigned provider's image, matched by
            // UUID. If no provider matches, the chosen item is published unchanged.
            val updatedSession = if (innerHourAssessmentTypes.contains(nextAssessment?.upcomingSessionCardType)) {
                val provider = assignedProviders?.find { it.uuid == nextAssessment?.providerUUID }
                provider?.let {
                    nextAssessment?.copy(
                        providerImageUrl = it.image.toString()
                    )
                } ?: nextAssessment
            } else {
                nextAssessment
            }
            viewModel.upcomingSessionState.value = updatedSession

            // Event Mapping Logic
            if (assignedProviders != null && assignedProviders.size != assignedProvidersEvents.size) {
                assignedProvidersEvents.clear()

                // A provider is skipped unless id, uuid and firebaseid are all present and it has
                // no termination date. The null checks above are what make the !! reads below
                // succeed.
                val eventsList = assignedProviders.mapNotNull { provider ->
                    if (provider.id != null &&
                        provider.uuid != null &&
                        provider.firebaseid != null &&
                        provider.terminationDate == null) {

                        // The unread count is read from noticeSeenMap by firebase id and defaults
                        // to 0. For example, a "psychiatrist" provider with isIndianUser false
                        // gets disableProviderForInternational set to true.
                        TeleConsultationAssignedProvidersModel(
                            id = provider.id!!,
                            uuid = provider.uuid!!,
                            firstName = provider.firstname.orEmpty(),
                            lastName = provider.lastname.orEmpty(),
                            imageUrl = provider.image.orEmpty(),
                            providerType = provider.providerType.orEmpty(),
                            firebaseId = provider.firebaseid!!,
                            unreadChatCount = viewModel.noticeSeenMap[provider.firebaseid!!] ?: 0,
                            // A provider not yet booked with carries the "new" badge.
                            isNew = provider.bookingCompleted != true,
                            disableProviderForInternational = provider.providerType == "psychiatrist" && !viewModel.isIndianUser
                        )
                    } else null
                }
                assignedProvidersEvents.addAll(eventsList)
            }


            resultContinuation.resume(true)

        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
            // The continuation is resumed with false only if it is still active, so an already
            // resumed or cancelled continuation is never resumed again.
            if (resultContinuation.isActive) {
                resultContinuation.resume(false)
            }
        }
    }
}
