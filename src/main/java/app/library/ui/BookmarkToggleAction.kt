/*
 * Toggles the bookmark of one collection item when invoked with no arguments, so an instance can
 * act as a click callback. The flipped flag goes to addOrUpdateBookmarkStatus, then into the
 * matching collectionItems entry, then into a launched addOrRemoveCollectionBookmark call, and
 * last into an analytics event.
 */
package app.library.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import library.viewmodel.CollectionsPageViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionDetailItem
import kotlinx.coroutines.launch

internal class BookmarkToggleAction(
    private val viewModel: CollectionsPageViewModel,
    private val item: LibraryCollectionDetailItem,
    private val position: Int,
) : () -> Unit {

    override fun invoke() {
        val activityId = item.id
        val activityType = item.itemType
        val libActivityName = item.header
        val isPaid = item.isFree
        val isMainActivity = item.isMainActivity
        val parentActivityName = item.parentActivityLabel
        // Completion wins over access, so an item that is both completed and accessed reports
        // "completed".
        val activityStatus = when {
            item.isCompleted -> "completed"
            item.isAccessed -> "incomplete"
            else -> "not_started"
        }
        val parentActivityCompleted = item.isParentActivityCompleted
        val newBookmarkStatus = !item.isBookmarked
        val dynamicVariantName = item.dynamicVariant

        viewModel.addOrUpdateBookmarkStatus(
            id = activityId,
            itemType = activityType,
            collection = viewModel.collectionsState?.collectionId ?: "",
            resource = libActivityName,
            isBookmarked = newBookmarkStatus,
            shouldShowCompletionFeedback = isPaid
        )

        // Update bookmarks in-memory
        viewModel.collectionItems.indexOfFirst { it.id == activityId }.takeIf { it != -1 }?.let {
            // A result of -1 means no entry has this id, and the list is left as is. Otherwise
            // only the first entry with this id is swapped for a copy carrying the new flag.
            viewModel.collectionItems[it] = viewModel.collectionItems[it].copy(
                isBookmarked = newBookmarkStatus
            )
        }

        // The launch returns at once, so the list is already updated and the event below is logged
        // without waiting for this call.
        viewModel.viewModelScope.launch {
            viewModel.addOrRemoveCollectionBookmark(
                activityId = activityId,
                isBookmarked = newBookmarkStatus
            )
        }

        // Track Analytics
        val event = when {
            newBookmarkStatus -> "lib_collect_inside_activity_bookmark"
            else -> "lib_collect_inside_activity_bookmark_un"
        }
        val properties = Bundle().apply {
            putString("collection_name", viewModel.collectionsState?.strings?.get(0))
            putString("activity_name", libActivityName)
            putString("parent_activity", parentActivityName)
            putString("status_of_activity_when_clicked", activityStatus)
            putBoolean("main_activity", isMainActivity)
            // paid_activity logs the negation of item.isFree.
            putBoolean("paid_activity", !isPaid)
            // Main activities get a list position. All other activities get parent completion
            // instead, with null reported as false.
            if (isMainActivity)
                putInt("activity_position_in_list", position)
            if (!isMainActivity)
                putBoolean("parent_activity_completed", parentActivityCompleted ?: false)
            // -1 marks a missing collectionsState.
            putInt("collection_position_in_list", viewModel.collectionsState?.collectionPosition ?: -1)
            if (activityType == "main_activity" || activityType == "filler_activity") {
                // True only when the variant name is neither null nor blank.
                putBoolean("dynamicV1", !dynamicVariantName.isNullOrBlank())
            }
        }
        AnalyticsHelper.logEvent(event, properties)
    }
}
