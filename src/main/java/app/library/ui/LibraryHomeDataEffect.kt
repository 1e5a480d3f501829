/*
 * Starts a short-course load on the view model's scope if its mini-course list is empty at first
 * composition.
 */
package app.library.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.ShortCoursesFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun LibraryHomeDataEffect(viewModel: LibraryComposeViewModel) {
    LaunchedEffect(Unit) {
        if (viewModel.miniCourses.isEmpty())
            // Using viewModelScope lets the load outlive this composable, and Dispatchers.Default
            // keeps it off the main thread.
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                ShortCoursesFetcher(viewModel)
            }
    }
}
