package app.dashboard.callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.utils.Extensions.visible
import kotlinx.coroutines.flow.FlowCollector
import app.uimodel.CardType

/**
 * Shows the mood tracker card and stops the pending job once the mood tracker has loaded.
 */
class MoodTrackerEmitter<T>(
    private val owner: V3DashboardFragment,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Boolean throws ClassCastException instead of being ignored.
        val isLoaded = value as Boolean
        if (isLoaded) {
            with(owner) {
                viewsByCard[CardType.MOOD_TRACKER]?.visible()
                // The queue is nulled right after cancel, so repeated true values skip it and only
                // refresh popups again.
                backupPopupQueue?.cancel()
                backupPopupQueue = null
                refreshPopups(showSubscription = false, retryRating = true)
            }
        }
    }
}
