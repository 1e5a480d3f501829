/*
 * Whenever the selected string changes, looks it up in the view model's topic chips and animates
 * the lazy list to that chip's index.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.library.viewmodel.LibraryComposeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AllResourcesFilterEffect(
    scope: CoroutineScope,
    viewModel: LibraryComposeViewModel,
    scrollState: LazyListState,
    selectedItemState: MutableState<String>
) {
    LaunchedEffect(selectedItemState.value) {
        scope.launch {
            // The first matching chip wins if the list holds duplicates.
            val indexToScroll = viewModel.topicChips.indexOfFirst { it == selectedItemState.value }
            // indexOfFirst gives -1 when no chip equals the selection, so no scroll happens then.
            if (indexToScroll != -1)
                scrollState.animateScrollToItem(indexToScroll)
        }
    }
}
