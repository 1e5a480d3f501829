/*
 * Starts GoalMotivationalInterviewActivity through the fragment's motivationalInterviewLauncher
 * when a goal has a pending interview track, then fires the goals_add_reflection event. Nothing
 * happens unless motivationalInterviewPendingForTrack is non-null and its first element, the track
 * id, is non-null; the second element goes along as the user entry list. Goal id, name, row
 * position and an analytics bundle ride along as intent extras.
 */
package app.goals.adapter

import android.content.Intent
import android.view.View
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.GoalMotivationalInterviewActivity
import com.dorrino.b2b.utils.fireAnalytics

class MotivationalInterviewClickListener(
    val position: Int,
    val goal: FirestoreGoal,
    val owner: GoalsListingAdapter
) : View.OnClickListener {
    override fun onClick(view: View?) {
        goal.motivationalInterviewPendingForTrack?.let { motiInterviewPendingForTrack ->

            motiInterviewPendingForTrack.first?.let { trackID ->
                motiInterviewPendingForTrack.second.let { userEntryList ->

                    owner.listener.let { h ->
                        h.fragment.let { f ->

                            f.motivationalInterviewLauncher.launch(
                                Intent(f.requireActivity(), GoalMotivationalInterviewActivity::class.java)
                                    .putExtra("goalId", goal.goalId)
                                    .putExtra("goalName", goal.goalName)
                                    .putExtra("position", position)
                                    .putExtra("trackId", trackID)
                                    .putExtra("userEntryAddedList", userEntryList)
                                    .putExtra("analyticBundle", f.getGoalsViewModel().getGoalAnalyticsBundle(goal).apply {

                                        // mi_items_count counts the goals in the current
                                        // goalsEvent list that have a pending track id, and is
                                        // left out when the event or its content is null;
                                        // date_previous is likewise added only when set.
                                        f.getGoalsViewModel().goalsEvent.value?.peekContent()?.let { goals ->
                                            this.putInt(
                                                "mi_items_count", goals.count {
                                                    it.motivationalInterviewPendingForTrack?.first != null
                                                }
                                            )
                                        }

                                        f.getGoalsViewModel().previousAnalyticsDate?.let {
                                            this.putString("date_previous", it)
                                        }
                                        this.remove("current_status")
                                    })
                            )

                            // This bundle comes from its own getGoalAnalyticsBundle call; the
                            // three goal-count keys are removed before logging, and is_mi is fixed
                            // to true because this path runs only with a pending track.
                            val bundle = f.getGoalsViewModel().getGoalAnalyticsBundle(goal)
                            bundle.remove("daily_total_goals_count")
                            bundle.remove("completed_goals_count")
                            bundle.remove("completed_goals_percentage")
                            bundle.putString("source", "goals_dashboard_dialogue")
                            bundle.putBoolean("is_mi", true)
                            fireAnalytics("goals_add_reflection", bundle)
                        }
                    }
                }
            }
        }
    }
}
