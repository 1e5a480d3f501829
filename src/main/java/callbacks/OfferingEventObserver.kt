/*
 * Turns an offering-flow event into a route from the activity's router and passes that route to
 * the activity.
 */
package callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.SingleUseEvent

/** Routes a requested offering flow once. */
class OfferingEventObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (SingleUseEvent<String>?) -> Unit {
    override fun invoke(event: SingleUseEvent<String>?) {
        // A null event or null content skips routing.
        event?.getContentIfNotHandled()?.let { flow ->
            activity.handleRouting(activity.getRouter().routeOfferingFlow(flow, activity, activity.intent))
        }
    }
}
