/*
 * Animates the course list to the day whose content id matches the selected item's
 * scrollAndHighlightId. It returns early when that id is null or blank, and does nothing when no
 * day matches.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import library.viewmodel.LibraryShortCoursesViewModel

suspend fun CourseListScrollCoroutine(
    viewModel: LibraryShortCoursesViewModel,
    listState: LazyListState,
) {
    val position = viewModel.selectedTorleLor?.scrollAndHighlightId?.takeIf { !it.isNullOrBlank() }?.let { scrollAndHighlightId ->
        viewModel.events.indexOfFirst { it.dayModel.content_id == viewModel.selectedTorleLor?.scrollAndHighlightId }
    } ?: return
    if (position != -1) {
        listState.animateScrollToItem(position)
    }
}
