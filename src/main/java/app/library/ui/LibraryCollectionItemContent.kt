/*
 * Renders one top-picks entry of a lazy list by index. It reads the item from a snapshot list and
 * a Boolean flag from State, takes the view model's library utilities, and draws TopPickItem
 * followed by a fixed-size spacer box.
 */
package app.library.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.actions.ShortCourseActionHandler
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem

class LibraryCollectionItemContent(
    private val collectionItems: SnapshotStateList<LibraryCollectionItem>,
    private val libraryViewModel: LibraryComposeViewModel,
    private val actionHandler: ShortCourseActionHandler,
    private val flagState: State<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within collectionItems. Reading the snapshot list here makes this item
        // recompose when the list changes.
        val it: LibraryCollectionItem = collectionItems[index]
        // Reading through the delegate subscribes this item to flagState, so a flag change
        // recomposes it.
        val value: Boolean by flagState
        val libraryUtils = libraryViewModel.libraryUtils
        // The wrapper is remembered per actionHandler, so TopPickItem receives the same instance
        // across recompositions until the handler changes.
        val onItemClick = remember(actionHandler) { CollectionItemCallback(actionHandler) }
        TopPickItem(it, value, index, libraryUtils, false, onItemClick)
        Box(modifier = Modifier.size(dimensionResource(2131166636)))
    }
}
