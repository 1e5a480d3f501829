package callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * The mood tracker migration's outcome: the dashboard stops waiting for it and tells the user how
 * it went (the success or failure message of ViewStateObserver's migration branch).
 */
class MigrationObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (Boolean?) -> Unit {
    override fun invoke(migrated: Boolean?) {
        migrated ?: return
        activity.mainViewModel?.isNavigating = false
        ViewStateObserver(activity, kind).invoke(SingleUseEvent(migrated))
    }
}
