/*
 * Hides the third shimmer once scrolling reports completion, then re-renders the tabs on each
 * refresh signal.
 */
package app.dashboard.listeners

import android.view.View
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import kotlinx.coroutines.flow.collectLatest

class ObserveEventsCollector(private val activity: V3DashboardActivityNew) {
    suspend fun collect() {
        // A null view model skips this collection.
        activity.dashboardViewModel?.scrollSharedFlow?.collectLatest { isComplete ->
            if (isComplete) {
                if (activity.binding?.navigationBinding?.shimmerThird?.root?.visibility == View.VISIBLE) {
                    activity.binding?.navigationBinding?.shimmerThird?.root?.visibility = View.GONE
                }
            }
        }
        // Starts only after the scroll collection above returns, since collectLatest suspends
        // until its flow completes.
        activity.dashboardViewModel?.refreshFlow?.collectLatest {
            // Restores the previous tab first so renderTabs shows it.
            activity.currentTab = activity.lastTab
            activity.renderTabs(activity.tabItems)
        }
    }

}
