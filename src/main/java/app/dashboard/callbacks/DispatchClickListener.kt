/*
 * Routes one click to one of three behaviours chosen by kind, casting the untyped target to the
 * type each behaviour needs. Kind 0 steps a goals fragment back one page, kind 1 opens a mini
 * course from a list adapter, and any other kind shows an availability toast from a goals adapter.
 * Analytics events are logged before the navigation in the first two cases.
 */
package app.dashboard.callbacks

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.fireAnalytics
import torlelor.TorleLorAdapter
import goals.GoalsAdapter

/**
 * kind must match the type of target, since each branch casts with as and a mismatch throws
 * ClassCastException; position is an item index for kind 1 and above but a page count for kind 0.
 */
class DispatchClickListener(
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
                // Moves back one page and wraps from the first page to the last: with position 4
                // and currentPage 0 the next page is 3. The event above records the page before
                // the move.
                if (currentPage > 0) {
                    setCurrentPage(currentPage - 1, position)
                } else {
                    setCurrentPage(position - 1, position)
                }
            }
            1 -> (target as TorleLorAdapter).run {
                fireAnalytics("all_mini_courses_card_click", Bundle().apply {
                    putString("version", FirebaseSingleton.user?.version)
                    putString("course", FirebaseSingleton.user?.currentCourseName)
                    putString("torleLor", miniCourses[position].domain)
                })
                clickListener(miniCourses[position].domain, "mc_listing_page", "new")
            }
            else -> (target as GoalsAdapter).run {
                // A position equal to selectedDay is the next to unlock; any other position shows
                // the later message.
                if (selectedDay == position) Toast.makeText(activity, "Available tomorrow", Toast.LENGTH_SHORT).show()
                else Toast.makeText(activity, "Available later", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
