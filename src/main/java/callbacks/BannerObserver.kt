package callbacks

import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew

/** Puts the organisation banner's image on the dashboard's organisation card. */
class BannerObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (String?) -> Unit {
    override fun invoke(mediaPath: String?) {
        mediaPath?.let { activity.dashboardViewModel?.updateB2bOrgLinks(it) }
    }
}
