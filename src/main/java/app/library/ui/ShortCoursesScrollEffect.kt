/*
 * Launches a coroutine on the given scope that animates a lazy chips row to the item matching a
 * chip label fixed at construction. The scroll is cut short if the scope is cancelled.
 */
package app.library.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

class ShortCoursesScrollEffect(
    private val scope: CoroutineScope,
    private val chipsList: SnapshotStateList<String>,
    private val listState: LazyListState,
    private val selectedChip: String
) {
    // Scrolls the chips row to the currently selected chip, if it is in the list
    inner class ScrollToSelectedChip {
        suspend fun run() {
            // The first equal entry is the target; for example, selecting C in [A, B, C, C]
            // scrolls to index 2. A later selection needs a new instance.
            val index = chipsList.indexOfFirst { it == selectedChip }
            if (index != -1) {
                listState.animateScrollToItem(index)
            }
        }
    }

    /**
     * Each call launches a new coroutine and returns without waiting for the scroll to finish.
     */
    fun start() {
        scope.launch {
            ScrollToSelectedChip().run()
        }
    }
}
