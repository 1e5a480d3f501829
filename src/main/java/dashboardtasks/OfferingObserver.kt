/*
 * Logs an analytics event with each non-null offering flow name it observes.
 */
package dashboardtasks

import android.os.Bundle
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.fireAnalytics

/** Logs the offering flow the dashboard was opened with. */
class OfferingObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (String?) -> Unit {
    override fun invoke(offeringFlow: String?) {
        // A null flow logs nothing.
        offeringFlow ?: return
        // The flow name travels in the event's "offering_flow" extra.
        fireAnalytics("dashboard_offering_flow_open", Bundle().apply { putString("offering_flow", offeringFlow) })
    }
}
