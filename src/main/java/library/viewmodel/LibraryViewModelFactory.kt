/*
 * Creates LibraryViewModel instances bound to the Application given to the factory.
 */
package library.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read, so each call builds a new LibraryViewModel and casts it to T.
        return LibraryViewModel(application) as T
    }
}
