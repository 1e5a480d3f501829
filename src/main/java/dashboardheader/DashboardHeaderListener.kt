package dashboardheader

import android.os.Bundle

/**
 * What the dashboard header reports to its screen: the top banner carousel moved to a page, a
 * community link was opened (with the analytics extras to forward), or the profile icon was
 * tapped.
 */
interface DashboardHeaderListener {
    fun onCarouselPageChanged(position: Int)
    fun openCommunity(bundle: Bundle?, url: String?)
    fun onProfileClick()

    /** The header asks for the dashboard to be loaded again. */
    fun onContainerRefresh(flag: Boolean)
}
