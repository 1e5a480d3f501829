/*
 * Sends an analytics event with the user's current and longest mood streaks when the dashboard's
 * insight stats arrive.
 */
package callbacks

import android.os.Bundle
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel

/** Logs the user's mood streaks once the dashboard's insights have loaded. */
class InsightsObserver(private val activity: V3DashboardActivityNew, private val kind: Int) : (TrackerRevampStatsModel?) -> Unit {
    override fun invoke(stats: TrackerRevampStatsModel?) {
        // Null stats end the call before any Bundle is built or any event is logged.
        stats ?: return
        AnalyticsHelper.logEvent("dashboard_mood_insights_loaded", Bundle().apply {
            putInt("current_streak", stats.currentStreak)
            putInt("longest_streak", stats.longestStreak)
        })
    }
}
