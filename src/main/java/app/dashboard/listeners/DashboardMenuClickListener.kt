/*
 * Handles side-menu clicks for the dashboard activity, with the branch fixed by the constructor's
 * action code. Action 0 opens ScreenLogsActivity with an additional-logs type and fires an
 * analytics event tagged with a side_menu source. It then calls toggleSideNav(false). Any other
 * value closes the drawers.
 */
package app.dashboard.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.logs.activity.ScreenLogsActivity
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.components.logs.utils.LogUtils

class DashboardMenuClickListener(val activity: V3DashboardActivityNew, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val intent = Intent(activity, ScreenLogsActivity::class.java)
                intent.putExtra("logType", LogUtils.LogType.ADDITIONAL_LOGS)
                activity.startActivity(intent)
                val extras = Bundle()
                extras.putString("source", "side_menu")
                // The event is fired right after startActivity returns, without waiting for the
                // new screen.
                fireAnalytics("dashboard_additional_courses_logs_click", extras)
                activity.mainViewModel?.toggleSideNav(false)
            }
            else -> {
                (activity.binding?.drawerLayout as DrawerLayout?)?.closeDrawers()
            }
        }
    }
}
