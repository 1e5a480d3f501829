/*
 * Builds the bottom navigation items and publishes them to the holder's LiveData. Home, explore
 * and allie are always added first, in that order. Expert is added only when teleAllowed is set,
 * and community only when communities are visible.
 */
package app.dashboard.viewmodel

import app.network.callbacks.DashboardRepository
import app.uimodel.DashboardTabType
import app.uimodel.V3NavItem
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class V3NavItemsLoader(private val holder: V3ContainerViewModel) {
    suspend operator fun invoke() {
        val repo = holder.repository
        val navItems = ArrayList<V3NavItem>()
        try {
            navItems.add(V3NavItem(DashboardTabType.HOME, R.drawable.ic_nav_home_fill, R.string.home))
            navItems.add(V3NavItem(DashboardTabType.EXPLORE, R.drawable.ic_nav_plan, R.string.ui_view_nav_explore))
            navItems.add(V3NavItem(DashboardTabType.ALLIE, R.drawable.v2_ic_home_allie_unselected, R.string.allie))

            if (repo.teleAllowed) {
                navItems.add(V3NavItem(DashboardTabType.EXPERT, R.drawable.ic_nav_bookings, R.string.ui_view_nav_expert))
            }
            if (DashboardRepository.isCommunitiesVisible()) {
                navItems.add(V3NavItem(DashboardTabType.COMMUNITY, R.drawable.ic_nav_community, R.string.community))
            }
        } catch (e: Exception) {
            LogHelper.e(repo.logTag, e)
        }
        // The list is published even after an exception, so it holds only the items added before
        // the failure.
        holder._courseListLiveData.value = navItems
    }
}
