/*
 * Runs when no matched providers were stored. It fetches provider search results, turns each
 * result into a provider list entry, stores the list and posts it to the view model. The
 * callback-based request is bridged into the coroutine with suspendCoroutine.
 * ProviderSearchCallback receives the repository and the continuation, and its result is read as a
 * pair whose first element holds the found providers.
 */
package providerlist

import app.di.ServiceLocator
import app.network.api.ProviderApi
import app.onboarding.data.ProviderSearchCallback
import com.dorrino.b2b.components.onboarding.model.ProviderListModel
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.model.ExperiencePackagesModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * No providers were kept from an earlier search: searches them again (the same provider search
 * the onboarding flow uses), keeps them as the matched providers and shows them.
 */
class FetchProvidersJob(
    private val viewModel: ProviderListViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = suspendCoroutine<Pair<*, *>?> { continuation ->
            try {
                val providerApi = ServiceLocator.get(ProviderApi::class.java)
                providerApi.postProviderSearch(SEARCH_URL)
                    .enqueue(ProviderSearchCallback(viewModel.repository, continuation))
            } catch (exception: Exception) {
                // A failure to start the request resumes with null so the coroutine does not stay
                // suspended; that null then ends invoke without touching the list.
                LogHelper.e(viewModel.logTag, exception)
                continuation.resumeWith(Result.success(null))
            }
        }
        // Ends quietly when the result, or its first element, is null.
        val found = result?.first as List<*>? ?: return
        try {
            val providers = ArrayList<ProviderListModel>()
            // Entries that are not ObriTraModel are dropped, and every kept one is labelled with
            // PROVIDER_TYPE.
            for (provider in found.filterIsInstance<ObriTraModel>()) {
                providers.add(
                    ProviderListModel(
                        provider.firstname,
                        provider.lastname,
                        provider.image,
                        provider.educations,
                        ExperiencePackagesModel().apply {
                            // A missing experience counts as 0 years, as in the onboarding search.
                            year = provider.experience?.year ?: 0
                        },
                        provider.languages,
                        provider.uuid,
                        PROVIDER_TYPE
                    )
                )
            }
            // The list is stored before it is shown; an exception in either step is only logged,
            // and an empty result still stores and shows an empty list.
            ApplicationPersistence.getInstance().setMatchingTherapistsSP(providers)
            viewModel.setProviders(providers)
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }

    private companion object {
        const val SEARCH_URL = "https://api.service.example/v1/search/v3/psychiatrists"
        const val PROVIDER_TYPE = "psychiatrist"
    }
}
