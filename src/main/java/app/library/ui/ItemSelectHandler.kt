/*
 * Handles a chosen string by launching a scroll of the list back to its first item. It then passes
 * the value to onSelect without waiting for the scroll to finish.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import app.common.SelectionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemSelectHandler(
    private val scope: CoroutineScope,
    private val onSelect: SelectionCallback,
    private val collectionState: LazyListState,
) : (String) -> Unit {
    override fun invoke(value: String) {
        scope.launch(block = TopPicksCountCoroutine(collectionState, null))
        onSelect.invoke(value)
    }
}
