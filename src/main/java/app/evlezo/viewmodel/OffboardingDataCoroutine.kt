/*
 * Asks the AuthApi app-status endpoint for the deactivation status through an enqueued call,
 * suspends until DeactivationCallback resumes with the result, and then posts it as a
 * SingleUseEvent.
 */
package app.evlezo.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent
import app.zendenor.RecommendedActivityRepository
import app.network.api.AuthApi
import app.di.ServiceLocator
import app.deactivation.DeactivationStatus
import b2b.offboarding.deactivation.DeactivationCallback
import kotlinx.coroutines.suspendCancellableCoroutine

open class OffboardingDataCoroutine(private val viewModel: DashboardCardController) {
    suspend operator fun invoke() {
        val repository = RecommendedActivityRepository(2)
        val result = suspendCancellableCoroutine<DeactivationStatus> {
            val call = ServiceLocator.createService(AuthApi::class.java)
                .getAppStatus("https://api.app.example/v1/app_visibility_v2")
            // If the coroutine is cancelled, the pending HTTP call is cancelled too.
            it.invokeOnCancellation { call.cancel() }
            call.enqueue(DeactivationCallback(it, repository))
        }
        // An empty deactivation date means no offboarding state, so no event is posted.
        if (result.deactivationDate.isNotEmpty()) {
            viewModel.offboardingData.value = SingleUseEvent(result)
        }
    }
}
