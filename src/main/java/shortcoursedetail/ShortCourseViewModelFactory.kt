package shortcoursedetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the short course screen's view model on [repository]. */
class ShortCourseViewModelFactory(private val repository: ShortCoursesRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShortCourseViewModel(repository) as T
}
