package app.callbacks3

import android.app.Application
import androidx.lifecycle.ViewModel as U_2
import androidx.lifecycle.ViewModelProvider as X_2

class MonetizationViewModelFactory(private val application: Application, private val source: String?, private val repository: MonetizationRepository) : X_2.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : U_2> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds MonetizationViewModel, so the cast fails for any
        // other requested type.
        return MonetizationViewModel(application, source, repository) as T
    }
}
