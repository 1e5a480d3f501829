/*
 * Asks FeedbackTriggerManager to handle the goal-tracked-third-time feedback trigger for immediate
 * delivery, suspending until that call returns.
 */
package goals.revamp.coroutines

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

class ThreeTimeFeedbackPopup {
    suspend fun show() {
        FeedbackTriggerManager.handleTrigger(
            type = FeedbackType.GOAL_TRACKED_THIRD_TIME,
            mode = DeliveryMode.IMMEDIATE,
            ""
        )
    }
}
