/*
 * Ignores the requested class and always builds a CollectionsPageViewModel from its repository and
 * application, returned through an unchecked cast to the requested type.
 */
package library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.MyApplication

class LibraryViewModelFactory2(private val libraryRepository: LibraryRepository, private val application: MyApplication) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Cast created CollectionsPageViewModel to T
        return CollectionsPageViewModel(libraryRepository, application) as T
    }
}
