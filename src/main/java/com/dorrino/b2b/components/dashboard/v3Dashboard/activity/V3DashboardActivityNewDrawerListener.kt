package com.dorrino.b2b.components.dashboard.v3Dashboard.activity

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class V3DashboardActivityNewDrawerListener : DrawerLayout.d_2 {
    /**
     * Raises the opened drawer above sibling views so it draws and takes touches on top.
     */
    override fun a(drawerView: View) {
        drawerView.bringToFront()
    }

    override fun b(drawerView: View) {
    }

    override fun c(drawerView: View) {
    }
}
