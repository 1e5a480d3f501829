/*
 * Supplies view models to a ViewModelProvider: every request gets a DateFormatUtil built from the
 * repository and application, whatever class is asked for.
 */
package app.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.journal2.JournalRepository
import com.dorrino.b2b.MyApplication

class AppViewModelFactory(
    val repository: JournalRepository,
    val application: MyApplication
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DateFormatUtil(repository, application) as T
    }
}
