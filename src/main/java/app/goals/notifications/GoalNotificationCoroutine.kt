/*
 * Builds one reminder for a stored goal, or returns null when the goal has no id, no scheduled
 * time, or no content can be found. The goal's kind picks the content source: string resources for
 * independent custom goals and core value goals, the builder's activity content for weekly and
 * one-off activities, a Firestore lookup for relaxation and physical activities, and otherwise
 * Utils content with the builder as fallback. Each source also sets its own tag string on the
 * result.
 */
package app.goals.notifications

import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.NotificationGoal
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.tasks.await

internal suspend fun getNotificationForGoal(goal: FirestoreGoal, builder: GoalNotificationBuilder): NotificationGoal? {
    if (goal.goalId == null) return null
    val id = goal.goalId!!
    val goalName = goal.goalName ?: ""
    val type = goal.type ?: ""
    val courseName = goal.courseName ?: ""
    // The scheduled time is multiplied by 1000 before it is stored, so a time of 5 becomes 5000.
    val date = goal.scheduledDate.time * 1000

    // Independent custom goals and core value goals get the growth goal reminder
    if (goal.courseId == "independent" && id.substring(0, 7) == "custom_" || (goal.isCoreValue == true && goal.coreValueId.isNullOrBlank().not())) {
        // The check above groups as (independent course and id starting with custom_) or (core
        // value with a non-blank core value id), because && binds tighter than ||.
        if (goal.scheduledDate.time == 0L) return null
        val title = builder.context.getString(R.string.alhamdulillah)
        val description = builder.context.getString(R.string.growth_goal_notification_description, goal.goalName!!)
        // Track days are passed only when non-empty; null or empty becomes null.
        val  timeOfDay = goal.trackDays.takeIf { !it.isNullOrEmpty() }
        return NotificationGoal(
            id,
            goalName,
            type,
            courseName,
            title,
            description,
            date,
            "activity_notification",
            timeOfDay
        )
    }

    return when {
        goal.type in arrayOf("activity_weekly", "activity_once") -> {
            if (goal.scheduledDate.time == 0L) return null
            // Returns null for the whole goal when the builder finds no content; both parts are
            // cast to String.
            builder.getActivityNotificationContent(id)?.let { (title, description) ->
                NotificationGoal(
                    id,
                    goalName,
                    type,
                    courseName,
                    title as String,
                    description as String,
                    date,
                    "activity_notification"
                )
            }
        }

        goal.type !in arrayOf("activity_weekly", "activity_once") -> {
            when {
                goal.scheduledDate.time == 0L -> {
                    null
                }

                goal.type in arrayOf("relaxation_activity", "physical_activity") -> {
                    // Suspends until the query completes and uses only the first document whose
                    // goal_id matches; no match yields null.
                    val activity = FirebaseFirestore.getInstance()
                        .collection("recommended_activity_data")
                        .whereEqualTo("goal_id", goal.goalId)
                        .get()
                        .await()
                        ?.firstOrNull()
                        ?.toObject(RecommendedActivityModel::class.java)
                    // Missing reminder title or description become empty strings rather than
                    // dropping the notification.
                    activity?.let {
                        NotificationGoal(
                            id,
                            goalName,
                            type,
                            courseName,
                            activity.reminderTitle ?: "",
                            activity.reminderDescription ?: "",
                            date,
                            "ra_dynamic"
                        )
                    }
                }

                else -> {
                    // The builder is consulted only when Utils returns null for this id, and the
                    // tag then changes to activity_notification.
                    Utils.getGoalNotificationContent(id)?.let {
                        NotificationGoal(
                            id,
                            goalName,
                            type,
                            courseName,
                            it.title,
                            it.body,
                            date,
                            "ra_notification"
                        )
                    } ?: builder.getActivityNotificationContent(id)?.let { (title, body) ->
                        NotificationGoal(
                            id,
                            goalName,
                            type,
                            courseName,
                            title as String,
                            body as String,
                            date,
                            "activity_notification"
                        )
                    }
                }
            }
        }

        else -> {
            null
        }
    }
}
