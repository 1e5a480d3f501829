/*
 * Launches ScrollToSelectedCourse in a new coroutine on the given scope and returns at once. Each
 * call starts another coroutine, which is cancelled along with the scope.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.library.viewmodel.LibraryComposeViewModel as LibraryViewModel

class ShortCourseScrollEffect(
    private val scope: CoroutineScope,
    private val viewModel: LibraryViewModel,
    private val listState: LazyListState,
    private val lockedState: MutableState<String>
) {
    operator fun invoke() {
        scope.launch {
            ScrollToSelectedCourse(viewModel, listState, lockedState).invoke()
        }
    }
}
