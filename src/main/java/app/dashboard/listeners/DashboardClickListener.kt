/*
 * Click listener for two dashboard menu actions, picked by the kind code. Kind 0 logs an event and
 * opens the reset-programme screen, and any other value routes to email support. Both paths then
 * close the side navigation through the main view model, which is skipped when that model is null.
 */
package app.dashboard.listeners

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.resetprogram.activity.ResetProgrammeActivity
import com.dorrino.b2b.persistence.LocationPersistence

internal class DashboardClickListener (val activity: V3DashboardActivityNew, private val kind: Int) : View.OnClickListener {
    override fun onClick(p1: View?) {
        when (kind) {
            0 -> {

                AnalyticsHelper.logEvent("reset_programme_settings", null)
                activity.startActivity(Intent(activity, ResetProgrammeActivity::class.java))
                activity.mainViewModel?.toggleSideNav(false)
                return
            }
            else -> {

                activity.supportRoutingUtil.value.routeToEmailSupport(activity)
                // is_international is the negation of LocationPersistence.isIndianUser(), so a
                // user outside India logs true.
                AnalyticsHelper.logEvent("customer_support_select", bundleOf("support_channel_selected" to "email", "is_international" to !LocationPersistence.isIndianUser()))
                activity.mainViewModel?.toggleSideNav(false)
                return
            }
        }
    }
}
