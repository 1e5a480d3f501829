/*
 * Fires the plan second-activity-engaged feedback for immediate delivery, then suspends until the
 * trigger manager's handling of that trigger returns.
 */
package app.dashboard.savedItems

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

suspend fun showFeedbackForSecondPlanCompleted() {
    var planId: String = ""
    FeedbackTriggerManager.handleTrigger(
        FeedbackType.PLAN_SECOND_ACTIVITY_ENGAGED,
        DeliveryMode.IMMEDIATE, planId

    )
}
