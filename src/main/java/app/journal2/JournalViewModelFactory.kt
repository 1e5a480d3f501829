/*
 * Supplies JournalViewModel instances, each built from this factory's single JournalRepository and
 * the Application.
 */
package app.journal2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.journal.viewmodel2.JournalViewModel

class JournalViewModelFactory(private val repository: JournalRepository, private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass is requested, a JournalViewModel is returned through an unchecked
        // cast to T.
        return JournalViewModel(repository, application) as T
    }
}
