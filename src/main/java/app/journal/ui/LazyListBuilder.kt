/*
 * Builds the journal entry list: first one header item made from the header texts, the entry
 * actions and the date, then one row per element of itemList, each drawn by ItemListBlock.
 */
package app.journal.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.dispatch3.JournalEditActions

/**
 * Content of the journal entry LazyColumn: a date/time header followed by the entry items.
 */
class LazyListBuilder(
    private val itemList : SnapshotStateList<Any>,
    private val headerText : String,
    private val subHeaderText : String,
    private val entry : JournalEditActions?,
    private val userEnteredDate : String,
    private val callbacks : SortOptionSelectHandler?,
    private val handlers : ActivityResultBinder?
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = EditDateTimeItem(headerText, subHeaderText, entry, userEnteredDate))
        // itemList is a snapshot list, so adding or removing elements updates the rows, and keys
        // from ItemKeySelector(0) keep item state tied to each element.
        lazyColumn.items(itemList, key = ItemKeySelector(0)) { item ->
            ItemListBlock(item, callbacks, handlers)
        }
    }
}
