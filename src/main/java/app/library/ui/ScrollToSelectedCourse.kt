/*
 * Scrolls the list to the first torleLorIds entry equal to the locked state's value, read at call
 * time. Nothing happens when no entry matches.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.library.viewmodel.LibraryComposeViewModel as LibraryViewModel

class ScrollToSelectedCourse(
    private val viewModel: LibraryViewModel,
    private val listState: LazyListState,
    private val lockedState: MutableState<String>
) {
    suspend operator fun invoke() {
        val index = viewModel.torleLorIds.indexOfFirst { it == lockedState.value }

        if (index != -1) {
            listState.scrollToItem(index)
        }
    }
}
