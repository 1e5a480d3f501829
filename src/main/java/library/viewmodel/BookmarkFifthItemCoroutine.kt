/*
 * Fires the fifth-bookmark feedback trigger with immediate delivery; the class only wraps that
 * private suspend call so callers can await it.
 */
package library.viewmodel

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

private suspend fun showFeedbackOnBookmarkFifthItemAdded() {
    FeedbackTriggerManager.handleTrigger(
        FeedbackType.BOOKMARK_FIFTH_ITEM_ADDED,
        DeliveryMode.IMMEDIATE,
        ""
    )
}

/** The fifth-favourite prompt that the short-courses page launches. */
class BookmarkFifthItemCoroutine {
    suspend fun showFeedback() = showFeedbackOnBookmarkFifthItemAdded()
}
