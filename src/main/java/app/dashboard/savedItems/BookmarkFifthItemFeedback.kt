/*
 * Fires the fifth-bookmark-added feedback for immediate delivery, then suspends until the trigger
 * manager's handling of that trigger returns.
 */
package app.dashboard.savedItems

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

suspend fun showFeedbackOnBookmarkFifthItemAdded() {
    var planId: String = ""
    FeedbackTriggerManager.handleTrigger(
        FeedbackType.BOOKMARK_FIFTH_ITEM_ADDED,
        DeliveryMode.IMMEDIATE, planId

    )
}
