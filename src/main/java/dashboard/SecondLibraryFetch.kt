/*
 * A suspend function of a coroutine scope that makes the legacy dashboard view model fetch its
 * collections.
 */
package dashboard

import app.dashboard.savedItems.fetchCollectionContent
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The legacy dashboard's second library fetch: the collections. */
class SecondLibraryFetch(
    private val viewModel: NotV4DashboardViewModel,
    private val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing here catches exceptions from the fetch, so they reach whatever coroutine invoked
        // this task.
        viewModel.fetchCollectionContent()
    }
}
