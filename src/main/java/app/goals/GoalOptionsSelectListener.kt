/*
 * Handles a choice from a goal's options bottom sheet. The option's ordinal picks one of six
 * actions on the bound goal: tracking it through the fragment's goals view model, opening the skip
 * dialog, a reflection or details screen, or the goal edit activity. Most branches then fire an
 * analytics event tagged with source goals_dashboard. The fragment, goal and adapter position are
 * fixed at construction, so one instance serves one goal row.
 */
package app.goals

import android.content.Intent
import android.os.Bundle
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalBottomSheetOptions
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.logError

class GoalOptionsSelectListener(
    val fragment: GoalsRevampListingFragment,
    val goal: FirestoreGoal,
    val position: Int
) : Function1<GoalBottomSheetOptions, Unit> {
    /**
     * An exception from any branch, including the one thrown for an ordinal above 5, is caught
     * below and logged with the fragment's log tag, so the caller never sees it.
     */
    override fun invoke(item: GoalBottomSheetOptions) {
        val logTag = fragment.logTag
        try {
            // Branches follow the declaration order of GoalBottomSheetOptions
            when (item.ordinal) {
                0 -> {
                    fragment.getGoalsViewModel().trackGoal(
                        goal, position, 1,
                        null
                    )
                    fragment.goalsAdapter?.revealPosition(position)
                    val analyticsBundle = Bundle()
                    // current_status is read after trackGoal has been called: a goal whose
                    // trackStatus is TRACKED gives done, and any other status gives skip.
                    analyticsBundle.putString(
                        "current_status",
                        if (goal.trackStatus == GoalTrackStatus.TRACKED) "done" else "skip"
                    )
                    analyticsBundle.putString("undo_status", "none")
                    analyticsBundle.putString("source", "goals_dashboard")
                    // goal_track_count is put only when trackedGoalCount is non-null, so for goals
                    // without a count the key is absent rather than zero.
                    goal.trackedGoalCount?.let {
                        analyticsBundle.putInt("goal_track_count", it)
                    }
                    // is_mi is true only when the first element of
                    // motivationalInterviewPendingForTrack is non-null; a null pair and a null
                    // first element both give false.
                    analyticsBundle.putBoolean(
                        "is_mi",
                        goal.motivationalInterviewPendingForTrack?.first != null
                    )
                    fireAnalytics("goals_undo_cta", analyticsBundle)
                }

                1 -> {
                    // The skip dialog is built and shown by GoalSkipDialogInvoker; this goal is
                    // tracked on that path only once the dialog's confirm button is pressed.
                    logError(logTag) { GoalSkipDialogInvoker(fragment, goal, position).invoke() }
                }

                2 -> {
                    fragment.getGoalsViewModel().trackGoal(
                        goal, position, 2,
                        null
                    )
                    fragment.goalsAdapter?.revealPosition(position)
                    // Unlike the undo branch, this event starts from the view model's goal
                    // analytics bundle and keeps its daily count keys.
                    val analyticsBundle = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                    analyticsBundle.putString("source", "goals_dashboard")
                    analyticsBundle.putBoolean(
                        "is_mi",
                        goal.motivationalInterviewPendingForTrack?.first != null
                    )
                    fireAnalytics("goals_done_cta", analyticsBundle)
                }

                3 -> {
                    // reflectionAdded chooses between showing the existing reflection and adding a
                    // new one. Both paths drop the three daily count keys and force is_mi to
                    // false; they differ only in the screen shown and the event name.
                    if (goal.reflectionAdded) {
                        logError(logTag) { fragment.showReflectionDetails(goal) }
                        val analyticsData = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                        analyticsData.remove("daily_total_goals_count")
                        analyticsData.remove("completed_goals_count")
                        analyticsData.remove("completed_goals_percentage")
                        analyticsData.putString("source", "goals_dashboard")
                        analyticsData.putBoolean("is_mi", false)
                        fireAnalytics("goals_reflection_view_details", analyticsData)
                    } else {
                        logError(logTag) { fragment.showAddReflection(goal) }
                        val analyticsData = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                        analyticsData.remove("daily_total_goals_count")
                        analyticsData.remove("completed_goals_count")
                        analyticsData.remove("completed_goals_percentage")
                        analyticsData.putString("source", "goals_dashboard")
                        analyticsData.putBoolean("is_mi", false)
                        fireAnalytics("goals_add_reflection", analyticsData)
                    }
                }

                4 -> {
                    logError(logTag) { fragment.showGoalDetails(goal) }
                }

                5 -> {
                    // The edit screen receives the goal as editGoal and is started through the
                    // fragment's reflectionLauncher rather than a plain startActivity.
                    val intent = Intent(
                        fragment.requireActivity(),
                        AddNewGoalParentActivity::class.java
                    ).putExtra("editGoal", goal).putExtra("source", "goalsDashboard")

                    val goalAnalytics = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                    goalAnalytics.remove("daily_total_goals_count")
                    goalAnalytics.remove("completed_goals_count")
                    goalAnalytics.remove("completed_goals_percentage")
                    // Here is_mi comes from the entry with the same goalId in the view model's
                    // current goalsEvent list, not from this goal object; no match or no event
                    // value gives false.
                    goalAnalytics.putBoolean(
                        "is_mi",
                        fragment.getGoalsViewModel().goalsEvent.value?.peekContent()?.find {
                            it.goalId == goal.goalId
                        }?.motivationalInterviewPendingForTrack?.first != null
                    )

                    fragment.reflectionLauncher.launch(
                        intent.putExtra("delete_analytics", goalAnalytics)
                    )

                    // A second bundle, which keeps the daily count keys, is built for
                    // goals_go_to_setting after the launch.
                    val analyticsData = fragment.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                    analyticsData.putString("source", "goals_dashboard")
                    analyticsData.putBoolean(
                        "is_mi",
                        goal.motivationalInterviewPendingForTrack?.first != null
                    )
                    fireAnalytics("goals_go_to_setting", analyticsData)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
