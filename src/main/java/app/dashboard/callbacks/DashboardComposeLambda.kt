/*
 * Compose content for the recent activities screen; it renders the list with kind 0 click handling
 * and a view-all action.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composer

/**
 * Composable content of the recent activities screen.
 */
class DashboardComposeLambda(
    private val owner: RecentActivitiesFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When p2 masked by 0xb equals 2 and the composer allows skipping, the previous output is
        // reused.
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            owner.renderRecentActivities(vm = owner.notV4ViewModel.value, onClick = DashboardClickHandler(owner, 0), onViewAllClick = { owner.openAllRecent() }, rc = p1, changed = 4104)
        }
    }
}
