/*
 * Click handler that first dismisses the given dialog, then logs goals_pop_up_dismiss. The logged
 * bundle comes from GoalBundleFactory for the goal, plus the source, popup_number 3 and
 * goalTrackCount.
 */
package app.goals2

import android.app.Dialog
import android.os.Bundle
import android.view.View

import app.analytics.AnalyticsHelper

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory

class GoalDismissClickListener(
    private val dialog: Dialog,
    private val goalsUtils: GoalBundleFactory,
    private val goal: FirestoreGoal,
    private val source: String,
    private val goalTrackCount: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val bundle = goalsUtils.createBundle(goal).apply {
            putString("source", source)
            putInt("popup_number", 3)
            putInt("goal_track_count", goalTrackCount)
        }
        AnalyticsHelper.logEvent("goals_pop_up_dismiss", bundle)
    }
}
