/*
 * Launches a coroutine that scrolls the list to the first entry equal to the selected chip.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun ResourcesScrollEffect(
    coroutineScope: CoroutineScope,
    listItems: List<String>,
    listState: LazyListState,
    selectedChip: String
) {
    coroutineScope.launch {
        val index = listItems.indexOfFirst { it == selectedChip }
        // When nothing matches, the scroll position is left unchanged.
        if (index != -1) {
            listState.scrollToItem(index)
        }
    }
}
