package app.evlezo.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Marks the B2B notice [slug] as consumed: it leaves the device's store of dashboard popups, so it
 * is not shown again.
 */
class MarkB2BNotificationConsumed(
    private val viewModel: DashboardCardController,
    private val slug: String,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.removeStoredPopup(slug)
    }
}
