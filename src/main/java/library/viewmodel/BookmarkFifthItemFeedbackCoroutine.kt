package library.viewmodel

import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType

private suspend fun showFeedbackOnBookmarkFifthItemAdded() {
    // The empty string is passed as the third argument on every call.
    FeedbackTriggerManager.handleTrigger(FeedbackType.BOOKMARK_FIFTH_ITEM_ADDED, DeliveryMode.IMMEDIATE, "")
}

/** The fifth-bookmark prompt that the collections page launches; every count gives the same trigger. */
internal suspend fun CollectionsPageViewModel.bookmarkFifthItemFeedbackCoroutine(count: Int) =
    showFeedbackOnBookmarkFifthItemAdded()
