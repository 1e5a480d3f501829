package dashboardcallbacks

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment

/** "Take the tour" on the new-dashboard migration dialog: the dialog closes and the tour starts. */
class MigrationTourClickListener(
    private val fragment: V3DashboardFragment,
    private val dialog: Dialog,
    private val userVersion: String,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        AnalyticsHelper.logEvent("user_migrate_tour_take_tour_click", Bundle().apply { putString("user_version", userVersion) })
        fragment.onExploreClick()
    }
}
