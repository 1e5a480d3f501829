package resultcallbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

/** Back from the saved items: the dashboard reloads, since items may have been saved or removed. */
class SavedItemsResultCallback(private val activity: V3DashboardActivityNew, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.dashboardViewModel?.refreshDashboard()
    }
}
