package dashboardcallbacks

import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * The parent view model's card events. Kind 1: the dashboard's card list was laid out, so the
 * cards take touches again and a waiting routing request is carried out. Kind 0: a one-off
 * request to enable (true) or disable (false) the cards.
 */
class ParentStateObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val content = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() ?: return
        when (kind) {
            1 -> {
                fragment.setCardsEnabled(true)
                fragment.handleRouting()
            }
            else -> fragment.setCardsEnabled(content as Boolean)
        }
    }
}
