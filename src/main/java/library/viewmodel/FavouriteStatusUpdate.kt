/*
 * Saves a resource's favourite flag through the view model's repository and may then fire a
 * bookmark feedback trigger. Invoke must be awaited from a coroutine: it syncs progress, waits 300
 * ms, reads a count from the repository and checks that count.
 */
package library.viewmodel

import androidx.lifecycle.viewModelScope
import feedback.DeliveryMode
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FavouriteStatusUpdate(
    private val viewModel: LibraryResourcesViewModel,
    private val itemId: String,
    private val parentId: String,
    private val isFavourite: Boolean,
) {
    suspend operator fun invoke() {
        viewModel.repository.syncUserProgress(
            activityId = itemId,
            type = "resource",
            parentId = parentId,
            isFavourite = isFavourite,
            label = "resource",
            parentType = "resource",
            isFree = true,
        )
        delay(300)
        val count = viewModel.repository.runOnIoContext()
        // Ask for feedback on every fifth bookmarked item
        if (count != 0 && count % 5 == 0) {
            // A count of 10 reaches this launch, but 0 or 12 does not; launching separately lets
            // invoke return without waiting on the trigger.
            viewModel.viewModelScope.launch {
                FeedbackTriggerManager.handleTrigger(FeedbackType.BOOKMARK_FIFTH_ITEM_ADDED, DeliveryMode.IMMEDIATE, "")
            }
        }
    }
}
