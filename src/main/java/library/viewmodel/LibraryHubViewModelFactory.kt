/*
 * Builds a LibraryShortCoursesViewModel from the repository for any requested class, casting it
 * unchecked to T.
 */
package library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryHubViewModelFactory(private val repository: LibraryRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LibraryShortCoursesViewModel(repository) as T
    }
}
