package dashboardextras

import app.dashboard2.V3ParentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The home view model's first load: the community data and whether a provider is assigned. */
class HomeLoadTask(
    private val viewModel: V3ParentViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.getCommunitiesData()
        viewModel.refreshProviderStatus()
    }
}
