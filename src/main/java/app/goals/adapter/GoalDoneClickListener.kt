/*
 * Handles the done action on a goal card, reading the owner's listener and fragment at click time.
 * Goals that are not core values (null counts as not) and not migrated custom goals open their
 * goal activity; the rest get status 2 in place and a row refresh. Each path fires its own
 * analytics event with source goals_dashboard.
 */
package app.goals.adapter

import android.view.View
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError

class GoalDoneClickListener(
    val position: Int,
    val goal: FirestoreGoal,
    val owner: GoalsListingAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val listener = owner.listener

        if (goal.isCoreValue != true && !goal.isMigratedCustomGoal) {
            val f = listener.fragment
            // Goal and position are stored on the fragment before the activity opens; logError
            // wraps the open call with the fragment's log tag.
            f.pendingGoal = goal
            f.pendingPosition = position
            logError(f.logTag) {
                f.openGoalActivity(goal)
            }
            val bundle = f.getGoalsViewModel().getGoalAnalyticsBundle(goal)
            bundle.putString("source", "goals_dashboard")
            fireAnalytics("activity_card_click", bundle)
        } else {
            val f = listener.fragment
            f.getGoalsViewModel().updateGoalStatus(goal, position, 2, null)
            f.goalsAdapter?.refreshItem(
                position
            )
            val bundle = f.getGoalsViewModel().getGoalAnalyticsBundle(goal)
            bundle.putString("source", "goals_dashboard")
            bundle.putBoolean(
                "is_mi", goal.motivationalInterviewPendingForTrack?.first != null
            )
            fireAnalytics("goals_done_cta", bundle)
        }
    }
}
