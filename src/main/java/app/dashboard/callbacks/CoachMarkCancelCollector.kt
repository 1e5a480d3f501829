/*
 * When the treatment plan flow reports false, turns interaction on the dashboard back on, cancels
 * and forgets every stored coach mark job, and notifies the home view model; a true value does
 * nothing.
 */
package app.dashboard.callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import kotlinx.coroutines.flow.FlowCollector

class CoachMarkCancelCollector(private val fragment: V3DashboardFragment) : FlowCollector<Boolean> {

    override suspend fun emit(shouldShow: Boolean) {
        if (!shouldShow) {
            this.fragment.setInteractionEnabled(true)
            val iterator = this.fragment.teleCoachmarkShown.iterator()
            while (iterator.hasNext()) {
                iterator.next().cancel(null)
            }
            // Clearing after cancelling leaves the list empty, so a later coach mark run starts
            // with no stale jobs.
            this.fragment.teleCoachmarkShown.clear()
            this.fragment.homeViewModel?.onWhatsAppModalBecameVisible()
        }
    }

}
