/*
 * Delegates to FeedbackTriggerManager in IMMEDIATE mode. checkGoalTrackedThreeTimes calls it from
 * a launched coroutine.
 */
package goals.revamp.coroutines

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

/**
 * Show the GOAL_TRACKED_THIRD_TIME popup immediately.
 */
internal suspend fun showGoalTrackedThreeTimeFeedbackPopup() {
    FeedbackTriggerManager.handleTrigger(
        type = FeedbackType.GOAL_TRACKED_THIRD_TIME,
        mode = DeliveryMode.IMMEDIATE,
        entityKey = ""
    )
}
