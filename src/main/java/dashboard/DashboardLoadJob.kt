package dashboard

import app.dashboard.savedItems.CheckAndFetchBannersCoroutine
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The legacy dashboard's load of its top banners (organisation and international banners). */
class DashboardLoadJob(
    private val viewModel: NotV4DashboardViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CheckAndFetchBannersCoroutine(viewModel, ArrayList()).invoke()
    }
}
