/*
 * Fills a lazy list with one item per journal listing entry and hands the shared list, view model,
 * nav controller and position state to the content-type and item lambdas.
 */
package app.journal.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import app.journal.viewmodel2.JournalViewModel

class JournalListingContent(
    val journalListingItems: SnapshotStateList<Any>,
    val journalViewModel: JournalViewModel,
    val navController: NavController,
    val position: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The count is read once on each invoke.
        val size = journalListingItems.size
        // A null key makes the lazy list identify items by their index.
        lazyListScope.items(
            count = size,
            key = null,
            contentType = JournalListingContentType(journalListingItems),
            itemContent = JournalListingItem(journalListingItems, journalViewModel, navController, position),
        )
    }
}
