package app.dashboard.savedItems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import library.viewmodel.LibraryRepository

// Factory to inject the repository dependency
class SuggestedActivityViewModelFactory(
    private val repository: LibraryRepository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The repository is passed through to every created ViewModel; the requested class is never
     * checked, so an unchecked cast error surfaces at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SuggestedActivityViewModel(repository) as T
    }
}

/** The saved-items screen's suggested activities, read through the library [repository]. */
class SuggestedActivityViewModel(val repository: LibraryRepository) : ViewModel()
