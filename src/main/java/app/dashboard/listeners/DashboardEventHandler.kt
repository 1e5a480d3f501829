/*
 * Callback bound to the dashboard activity. Kind 0 unwraps a single-use navigation event and
 * passes it to the main view model, and any other kind hides the full-screen overlay.
 */
package app.dashboard.listeners

import android.view.View
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.SingleUseEvent
import app.uimodel.NavigationData

internal class DashboardEventHandler (val activity: V3DashboardActivityNew, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {

                val event = p1 as SingleUseEvent<NavigationData>
                event.getContentIfNotHandled()?.let {
                    activity.mainViewModel?.handleDashboardAction(it)
                }
                return Unit
            }
            else -> {

                // The cast only checks that the value is a Boolean, and the overlay is hidden
                // whatever that value is.
                p1 as Boolean
                activity.binding?.content?.fullScreenOverlay?.visibility = View.GONE
                return Unit
            }
        }
    }
}
