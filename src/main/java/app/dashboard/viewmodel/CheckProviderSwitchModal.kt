/*
 * Fetches provider-switch details and copies the accepted and rejected states into the dashboard
 * view model's live values.
 */
package app.dashboard.viewmodel

import app.raldavel.PromptStatusCallback
import kotlin.coroutines.suspendCoroutine
import providerswitch.model.ProviderSwitchAcceptedState
import providerswitch.model.ProviderSwitchRejectedState

class CheckProviderSwitchModal(private val viewModel: DashboardCommonViewModel) {
    suspend fun run() {
        // Suspends until PromptStatusCallback resumes the continuation with the response pair,
        // which may be null.
        val providerDetails = suspendCoroutine<Pair<ProviderSwitchAcceptedState?, ProviderSwitchRejectedState?>?> { continuation ->
            viewModel.dashboardRepository.api.getProviderDetails("https://api.appservice.example/v1/common/user_interface_configs/user_interface_config?config_keys=provider_taggings").enqueue(
                PromptStatusCallback(continuation)
            )
        }
            // A null response leaves both live values untouched. Otherwise each half of the pair
            // is applied on its own, so a pair holding only a rejected state updates only
            // pendingFeedbackLive.
            providerDetails?.let {providerResponse ->
                providerResponse.first?.let { viewModel.feedbackLive.value = it }
                providerResponse.second?.let { viewModel.pendingFeedbackLive.value = it }
            }
    }
}
