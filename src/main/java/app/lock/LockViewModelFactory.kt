/*
 * Builds lock screen view models through ViewModelProvider, passing along the stored Application.
 */
package app.lock

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class LockViewModelFactory(val application: Application) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a LockTextViewModel for every modelClass; the unchecked cast to T is why the warning
     * is suppressed.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LockTextViewModel(application) as T
    }
}
