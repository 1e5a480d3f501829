package app.library.viewmodel

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

class ShowFeedbackPopupAction(
    private val feedbackType: FeedbackType
) {
    suspend operator fun invoke() {
        // Fires the popup at once rather than deferring it, with no origin recorded.
        FeedbackTriggerManager.handleTrigger(type = feedbackType, mode = DeliveryMode.IMMEDIATE, entityKey = "")
    }
}

/** Hands a feedback trigger to [FeedbackTriggerManager] with the given delivery and no entity. */
internal suspend fun LibraryComposeViewModel.showFeedbackPopupAction(type: FeedbackType, mode: DeliveryMode) =
    FeedbackTriggerManager.handleTrigger(type = type, mode = mode, entityKey = "")
