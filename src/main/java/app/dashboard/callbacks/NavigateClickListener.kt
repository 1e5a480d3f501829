/*
 * Routes one click by kind. Kind 0 steps a goals fragment forward one page with wraparound after
 * logging a scroll event, kind 1 passes the goal at position to a goals adapter's item handler,
 * and any other kind passes a preset goal to an adapter's listener. kind must match the type of
 * target or the cast throws ClassCastException.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.goals.adapter.PresetGoalsNameAdapter
import com.dorrino.b2b.persistence.ApplicationPersistence
import goals.GoalsAdapter

class NavigateClickListener(
    val target: Any,
    val position: Int,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as GoalsRevampDashboardFragment).run {
                AnalyticsHelper.logEvent("dashboard_goals_card_values_scroll", Bundle().apply {
                    putInt("position", currentPage)
                    putBoolean(
                        "goal_onboarding_completed", ApplicationPersistence.getInstance()
                            .getBooleanValue("is_goals_revamp_intro_screen_shown", false)
                    )
                    putString("source", "dashboard")
                })
                // position acts as the page count here: with 4, page 3 or higher returns to 0, and
                // page 1 goes to 2.
                if (currentPage >= position - 1) setCurrentPage(0, position) else setCurrentPage(currentPage + 1, position)
            }
            1 -> (target as GoalsAdapter).run {
                val item = items[position]
                onItemClick(item, position)
            }
            else -> (target as PresetGoalsNameAdapter).run {
                val item = presetGoals[position]
                listener(item)
            }
        }
    }
}
