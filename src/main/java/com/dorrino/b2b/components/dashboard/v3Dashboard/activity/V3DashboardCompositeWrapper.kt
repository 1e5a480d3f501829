package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import androidx.compose.runtime.Composable
import app.banner.NavigationBarHost
import app.dashboard.listeners.DashboardNavHandler
import app.uimodel.V3NavItem

/** The dashboard's bottom bar with [tabItems], the activity's current tab selected. */
@Composable
fun V3DashboardCompositeWrapper(tabItems: ArrayList<V3NavItem>, activity: V3DashboardActivityNew) {
    NavigationBarHost(tabItems, activity.currentTab, DashboardNavHandler(activity, 1))
}
