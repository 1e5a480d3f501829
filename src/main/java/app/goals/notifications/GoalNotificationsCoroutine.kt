/*
 * Builds one notification per goal in parallel and passes the non-null results to a plain
 * continuation instead of returning them.
 */
package app.goals.notifications

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.NotificationGoal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Builds the notifications of all [goals] concurrently and resumes [continuation] with the non-null ones.
 */
suspend fun CoroutineScope.getNotificationsForGoals(
    goals: List<FirestoreGoal>,
    goalNotificationBuilder: GoalNotificationBuilder,
    continuation: Continuation<List<NotificationGoal>>,
) {
    // Each goal gets its own async child in the receiver scope, and awaitAll keeps the input
    // order. If any build throws, continuation is never resumed. An empty goals list resumes it
    // with an empty list.
    val notifications = goals
        .map { goal ->
            async {
                goalNotificationBuilder.buildNotification(goal)
            }
        }
        .awaitAll()
        .filterNotNull()
    continuation.resume(notifications)
}
