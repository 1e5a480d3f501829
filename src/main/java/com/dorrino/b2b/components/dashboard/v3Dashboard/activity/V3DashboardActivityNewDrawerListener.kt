package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Drawer listener that raises an opened drawer above its sibling views; closing and sliding
 * trigger nothing.
 */
class V3DashboardActivityNewDrawerListener : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        // Reorders the view within its parent so it draws on top.
        drawerView.bringToFront()
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }
}
