/*
 * Bridges a callback-based psychiatrist search into a coroutine and maps each result into a
 * ProviderListModel tagged "psychiatrist". It stores the matches and posts up to five of them on
 * providerListEvent, or posts noProvidersEvent when no list comes back.
 */
package app.onboarding.flow

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.suspendCoroutine
import com.dorrino.b2b.components.onboarding.model.ProviderListModel
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.model.ExperiencePackagesModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import app.di.ServiceLocator
import app.network.api.ProviderApi
import app.onboarding.data.ProviderSearchCallback

internal suspend fun OnboardingFlowViewModel.fetchPsychiatryProviderListInner(
    coroutineScope: CoroutineScope
) {
    // Suspends until the continuation handed to ProviderSearchCallback is resumed; the first
    // element of the resulting pair is read as the provider list.
    val result = suspendCoroutine<Pair<*, *>?> { continuation ->
        try {
            val url = "https://api.service.example/v1/search/v3/psychiatrists"
            val providerApi = ServiceLocator.get(ProviderApi::class.java)
            providerApi.postProviderSearch(url).enqueue(ProviderSearchCallback(repository, continuation))
        } catch (exception: Exception) {
            LogHelper.e(repository.logTag, exception)
        }
    }

    // The cast sits outside the try below, so a first element of another type throws to the caller
    // rather than being logged here.
    @Suppress("UNCHECKED_CAST")
    val therapistList = result?.first as ArrayList<ObriTraModel>?
    if (therapistList != null) {
        try {
            val providerListModelList = ArrayList<ProviderListModel>()
            for (therapist in therapistList) {
                val providerListModel = ProviderListModel(
                    therapist.firstname,
                    therapist.lastname,
                    therapist.image,
                    therapist.educations,
                    ExperiencePackagesModel().apply {
                        // A missing experience or year becomes 0.
                        year = therapist.experience?.year ?: 0
                    },
                    therapist.languages,
                    therapist.uuid,
                    "psychiatrist"
                )
                providerListModelList.add(providerListModel)
                // Runs on every iteration, so storage and the event hold the list built so far;
                // the posted copy is capped at its first five entries, e.g. eight results post
                // only the first five.
                ApplicationPersistence.getInstance().setMatchingTherapistsSP(providerListModelList)
                providerListEvent.postValue(SingleUseEvent(ArrayList(providerListModelList.take(5))))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    } else {
        // Reached when the result or its first element is null; an empty list posts neither event.
        noProvidersEvent.postValue(SingleUseEvent(true))
    }
}
