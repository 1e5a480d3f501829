/*
 * Builds a MonetizationViewModel from the application, source and repository held by the factory,
 * whatever modelClass is requested.
 */
package app.callbacks3

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MonetizationViewModelFactory(private val application: Application, private val source: String?, private val repository: MonetizationRepository) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so callers must request a compatible type.
        return MonetizationViewModel(application, source, repository) as T
    }
}
