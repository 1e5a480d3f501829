/*
 * A suspend block run with a coroutine scope. It reads the provider uuid from the view model and
 * suspends until the enqueued about request's callback resumes it. It then writes any non-null
 * answer into aboutState.
 */
package app.provider

import app.di.ServiceLocator
import app.network.api.ProviderApi
import app.raldavel.ProviderAboutCallback
import app.evlezo.viewmodel.DashboardPopupRepository
import com.dorrino.b2b.network.model.ProviderAboutResponseModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Loads the "about" details of the view model's provider (the same request the dashboard's
 * provider list makes) into its [ProviderDetailsViewModel.aboutState]; a failed read is logged.
 */
class ProviderDetailsBlock(
    private val viewModel: ProviderDetailsViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a uuid there is no URL to build, so the block ends and aboutState keeps its
        // value.
        val uuid = viewModel.providerUuid ?: return
        val about = try {
            suspendCoroutine<ProviderAboutResponseModel?> { continuation ->
                ServiceLocator.get(ProviderApi::class.java)
                    .getProviderAbout("${DashboardPopupRepository.THERAPIST_URL}$uuid/about")
                    .enqueue(ProviderAboutCallback(continuation))
            }
        } catch (e: Exception) {
            // A failure resumed as an exception ends here as null.
            LogHelper.e(viewModel.logTag, e)
            null
        }
        // A null answer leaves the earlier details in place instead of clearing them.
        if (about != null) viewModel.aboutState.value = about
    }
}
