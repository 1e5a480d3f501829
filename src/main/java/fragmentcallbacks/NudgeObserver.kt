/*
 * Queues each goals reminder nudge from the observed event as a popup on the dashboard fragment.
 */
package fragmentcallbacks

import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** A goals reminder nudge to show through the popup queue. */
class NudgeObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value or no content from the event returns without queuing; content that is not a
        // PopupItemModel fails the cast.
        val nudge = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() as PopupItemModel? ?: return
        // Without a popup view model the nudge is dropped.
        fragment.popupViewModel?.showPopup(nudge)
    }
}
