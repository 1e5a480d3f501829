/*
 * Builds the library list's lazy-column content: one header item followed by one keyed row per
 * short course. Because the class implements the one-argument function type over LazyListScope, an
 * instance can stand in for a list-builder lambda. Each invoke reads the view model's course list
 * and forwards the held chip state, coroutine scope, subscription state and handler unchanged to
 * the item composables.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import app.actions.LibraryShortCourseHandler
import app.library.viewmodel.LibraryComposeViewModel
import kotlinx.coroutines.CoroutineScope

class LibraryListContentLambda(
    val libraryViewModel: LibraryComposeViewModel,
    val shortCoursesSelectedChip: State<String>,
    val coroutineScope: CoroutineScope,
    val isSubscriptionActive: State<Boolean>,
    val shortCourseHandler: LibraryShortCourseHandler
) : Function1<LazyListScope, Unit> {

    override operator fun invoke(lazyColumn: LazyListScope) {
        // Emitted before the courses, so course rows occupy list indices from 1 onward.
        lazyColumn.item {
            LazyColumnResourceItem(
                viewModel = libraryViewModel,
                selectedChipState = shortCoursesSelectedChip,
                lazyColumnScope = coroutineScope
            )
        }
        val shortCourses = libraryViewModel.shortCourseItems
        // Keys by the course's metadata id, so ids must be unique; duplicate keys make LazyColumn
        // throw, and stable ids keep item state across reorders.
        lazyColumn.items(
            shortCourses.size,
            key = { index -> shortCourses[index].mcMetaDataId }
        ) { index ->
            ResourceItemContent(
                index = index,
                listData = shortCourses,
                isSubscriptionActive = isSubscriptionActive,
                libraryViewModel = libraryViewModel,
                shortCourseHandler = shortCourseHandler,
                selectedChip = shortCoursesSelectedChip
            )
        }
    }
}
