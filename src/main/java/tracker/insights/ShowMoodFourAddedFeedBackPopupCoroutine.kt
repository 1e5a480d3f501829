/*
 * Fires the fourth-mood-entry feedback trigger for immediate delivery, with an empty string as the
 * last argument.
 */
package tracker.insights

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

internal suspend fun showMoodFourAddedFeedBackPopup() {
    FeedbackTriggerManager.handleTrigger(
        FeedbackType.MOOD_FOURTH_ENTRY_COMPLETED,
        DeliveryMode.IMMEDIATE,
        ""
    )
}
