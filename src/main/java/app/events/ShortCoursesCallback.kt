package app.events

import androidx.lifecycle.viewModelScope
import app.library.viewmodel.LibraryComposeViewModel
import app.library.viewmodel.shortCoursesToggle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The library page's short courses section reports a tapped course header here by its position;
 * the course is expanded or collapsed (shortCoursesToggle). [kind] is the call site's number (7).
 */
class ShortCoursesCallback(private val viewModel: LibraryComposeViewModel, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.shortCoursesToggle(index) }
    }
}
