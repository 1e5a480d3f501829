/*
 * Builds a LibraryResourcesViewModel from the repository and application for any requested class;
 * modelClass is ignored and the result is cast unchecked to T.
 */
package library.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryResourcesViewModelFactory(private val repository: LibraryRepository, private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LibraryResourcesViewModel(repository, application) as T
    }
}
