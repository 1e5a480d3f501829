/*
 * Supplies LibraryLogViewModel instances that all share the one repository given to the factory.
 */
package app.dashboard.savedItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import library.viewmodel.LibraryRepository

/**
 * Factory for LibraryLogViewModel to inject the repository.
 */
class LibraryLogViewModelFactory(
    private val repository: LibraryRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request gets a new LibraryLogViewModel built on the
        // same repository.
        return LibraryLogViewModel(repository) as T
    }
}
