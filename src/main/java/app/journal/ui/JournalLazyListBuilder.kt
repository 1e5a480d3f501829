/*
 * Fills a LazyListScope in one of two ways, chosen by continuation. With 0, the captured values
 * are cast to an image upload list and its three callbacks, and one ImageUploadItem is emitted for
 * each upload. With any other value, they are cast to the library view model, the selected-chip
 * state, a course action handler and the subscription state. In that case a TopPicksHeader is
 * emitted, followed by one LibraryCollectionRow for each collection item.
 */
package app.journal.ui

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.actions.ShortCourseActionHandler
import app.journal.ImageUploadModel
import app.library.list.LibraryItemKey
import app.library.ui.LibraryCollectionRow
import app.library.ui.TopPicksHeader
import app.library.viewmodel.LibraryComposeViewModel

/** Builds LazyListScope content for the image upload row and the library list. */
class JournalLazyListBuilder(
    private val context: Any?,
    private val title: Any?,
    private val description: Function<*>?,
    private val type: Any?,
    private val continuation: Int
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        when (continuation) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val imageUploadList = context as SnapshotStateList<ImageUploadModel>
                @Suppress("UNCHECKED_CAST")
                val onAddImageClick = title as (() -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val onImageClick = description as ((Uri) -> Unit)?
                @Suppress("UNCHECKED_CAST")
                val onImageUploadRequest = type as (Uri) -> Unit
                // No key is passed, so each upload row is identified by its position in the list.
                scope.items(imageUploadList) { imageUpload ->
                    ImageUploadItem(imageUpload, onAddImageClick, onImageClick, onImageUploadRequest)
                }
            }
            else -> {
                val libraryViewModel = context as LibraryComposeViewModel
                val topPicksSelectedChip = title as MutableState<*>
                val libraryActions = description as ShortCourseActionHandler?
                val isSubscriptionActive = type as MutableState<*>
                // The header is a single item placed before all the collection rows.
                scope.item {
                    TopPicksHeader(libraryViewModel, topPicksSelectedChip)
                }
                val collectionItems = libraryViewModel.collectionItems
                // Rows are keyed through LibraryItemKey(3), so each row's state follows its key
                // rather than its position.
                scope.items(collectionItems, key = LibraryItemKey(3)) { item ->
                    LibraryCollectionRow(item, libraryViewModel, libraryActions, isSubscriptionActive)
                }
            }
        }
    }
}
