/*
 * Fires the plan all-domain-activities-completed feedback for immediate delivery and passes the
 * caller's message unchanged as the trigger's last argument.
 */
package app.dashboard.savedItems

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

suspend fun showFeedbackOnAllPlanAdded(message: String) {
    FeedbackTriggerManager.handleTrigger(
        FeedbackType.PLAN_ALL_DOMAIN_ACTIVITIES_COMPLETED,
        DeliveryMode.IMMEDIATE, message

    )
}
