/*
 * Raises the view model's selected index to the observed count whenever the count exceeds it.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import app.library.viewmodel.LibraryComposeViewModel

@Composable
fun ResourceCountEffect(
    viewModel: LibraryComposeViewModel,
    countState: State<Int>
) {
    LaunchedEffect(countState.value) {
        // With index 3, a count of 5 sets it to 5, while a count of 2 leaves 3, so the index never
        // decreases here.
        if (countState.value > viewModel.selectedIndexState.value)
            viewModel.selectedIndexState.value = countState.value
    }
}
