/*
 * Scrolls to the section named by the chosen library shortcut. Short courses and collections use
 * their stored offsets, and resources use a fixed offset. Then it clears the view model's selected
 * course state.
 */
package app.library.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.library.viewmodel.LibraryComposeViewModel
import course.LibraryShortcut
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LibraryHomeLaunchEffect(
    scope: CoroutineScope,
    viewModel: LibraryComposeViewModel,
    selectedItemState: MutableState<LibraryShortcut?>,
    listState: ScrollState,
    shortCourseIndex: MutableFloatState,
    collectionIndex: MutableFloatState
) {
    LaunchedEffect(selectedItemState.value) {
        when (selectedItemState.value) {
            LibraryShortcut.SHORT_COURSES -> {
                // scope.launch returns at once, so the clearing step below runs before the
                // animation finishes. The animation also belongs to the caller's scope rather than
                // this effect.
                scope.launch {
                    listState.animateScrollTo(shortCourseIndex.floatValue.toInt())
                }
            }
            LibraryShortcut.COLLECTIONS -> {
                scope.launch {
                    listState.animateScrollTo(collectionIndex.floatValue.toInt())
                }
            }
            LibraryShortcut.RESOURCES -> {
                scope.launch {
                    // This uses a fixed pixel offset, not a stored one like the other branches.
                    listState.animateScrollTo(20000)
                }
            }
            else -> {}
        }
        // This runs for every key, including null and shortcuts that fall to else.
        viewModel.selectedCourseState.value = null
    }
}
