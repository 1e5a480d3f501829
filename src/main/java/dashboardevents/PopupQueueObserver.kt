/*
 * Shows the next queued popup whenever the observed popup queue is not empty.
 */
package dashboardevents

import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** Popups were queued: the next one shows. */
class PopupQueueObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null or empty list shows nothing.
        if (!(value as List<*>?).isNullOrEmpty()) fragment.popupViewModel?.showNextPopup()
    }
}
