/*
 * Composable body that draws the dashboard's bottom navigation bar from the given nav items and
 * the activity's current tab. When it is invoked, it either renders the bar or skips to the end of
 * its group. Rendering and skipping depend on the change bits and on the composer's state.
 */
package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import androidx.compose.runtime.Composer
import app.banner.NavigationBarHost
import app.dashboard.listeners.DashboardNavHandler
import app.uimodel.V3NavItem

class V3DashboardActivityNewBottomNavContent(
    private val navItems: ArrayList<V3NavItem>,
    private val activity: V3DashboardActivityNew
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Render unless nothing changed and the composer allows skipping
        if ((changed and 0xB) != 2 || !composer.skipping) {
            androidx.compose.runtime.callComposable(composer) {
                // The tab is read from the activity on each render, so a recomposition shows the
                // activity's tab at that moment.
                NavigationBarHost(navItems, activity.currentTab, DashboardNavHandler(activity, 1))
            }
        } else {
            // Skipping reuses the previously emitted bar unchanged.
            composer.skipToGroupEnd()
        }
    }
}
