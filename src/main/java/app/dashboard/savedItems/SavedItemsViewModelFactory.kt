/*
 * Builds SavedItemsViewModel instances that all share the repository given to the factory.
 */
package app.dashboard.savedItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import library.viewmodel.LibraryRepository

/**
 * Factory for SavedItemsViewModel to inject the repository.
 */
class SavedItemsViewModelFactory(
    private val repository: LibraryRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: each call returns a new SavedItemsViewModel, and the erased cast
        // to T cannot catch a request for another type.
        @Suppress("UNCHECKED_CAST")
        return SavedItemsViewModel(repository) as T
    }
}
