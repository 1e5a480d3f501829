package dashboardcallbacks

import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/**
 * The parent view model's card events. Kind 1: the dashboard's card list arrived: the cards are
 * laid out in its order, take touches again and a waiting routing request is carried out. Kind 0: a one-off
 * request to enable (true) or disable (false) the cards.
 */
class ParentStateObserver(private val fragment: V3DashboardFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val content = (value as SingleUseEvent<*>?)?.getContentIfNotHandled() ?: return
        when (kind) {
            1 -> {
                // Lays the cards out in the order of the list (Continuation2's rebuild branch).
                app.dashboard.callbacks.Continuation2(fragment, 1).invoke(SingleUseEvent(content))
                fragment.setCardsEnabled(true)
                fragment.handleRouting()
            }
            else -> fragment.setCardsEnabled(content as Boolean)
        }
    }
}
