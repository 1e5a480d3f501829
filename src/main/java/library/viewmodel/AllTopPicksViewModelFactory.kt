/*
 * Builds view models for a ViewModelProvider from the LibraryRepository given to the factory.
 */
package library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AllTopPicksViewModelFactory(private val repository: LibraryRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so every call returns a new AllCollectionsViewModel cast to T.
        return AllCollectionsViewModel(repository) as T
    }
}
