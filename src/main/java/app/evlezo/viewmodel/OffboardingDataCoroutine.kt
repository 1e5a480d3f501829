package app.evlezo.viewmodel

import com.dorrino.b2b.utils.SingleUseEvent
import app.zendenor.RecommendedActivityRepository
import app.network.api.AuthApi
import app.di.ServiceLocator
import wd.DeactivationStatus
import b2b.offboarding.deactivation.DeactivationCallback
import kotlinx.coroutines.suspendCancellableCoroutine

open class OffboardingDataCoroutine(private val viewModel: DashboardCardController) {
    suspend operator fun invoke() {
        val repository = RecommendedActivityRepository(2)
        val result = suspendCancellableCoroutine<DeactivationStatus> {
            val call = ServiceLocator.createService(AuthApi::class.java)
                .fetchAppVisibility("https://api.app.example/v1/app_visibility_v2")
            // Cancelling the coroutine also cancels the network call.
            it.invokeOnCancellation { call.cancel() }
            call.O(DeactivationCallback(it, repository))
        }
        // An empty status means no offboarding state, so no event is posted.
        if (result.status.isNotEmpty()) {
            viewModel.offboardingData.value = SingleUseEvent(result)
        }
    }
}
