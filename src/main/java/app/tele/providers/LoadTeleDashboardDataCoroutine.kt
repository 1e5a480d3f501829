package app.tele.providers

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the tele dashboard: the assigned providers with their upcoming sessions and assessments
 * (FetchAssignedProvidersCoroutine), then rebuilds the provider tools from them. Returns whether
 * the load succeeded.
 */
suspend fun TeleEntryPointVariantGViewModel.LoadTeleDashboardDataCoroutine(): Boolean {
    val viewModel = this
    val loaded = coroutineScope {
        suspendCancellableCoroutine<Boolean> { continuation ->
            launch { FetchAssignedProvidersCoroutine(viewModel, continuation).invoke(this) }
        }
    }
    if (loaded) buildProviderTools()
    return loaded
}
