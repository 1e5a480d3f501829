package app.experiment.notifications

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ExperimentViewModelFactory(private val repository: EvveTecActivityRepository, private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds EvveTecActivityViewModel, so the
        // unchecked cast fails for any other class.
        return EvveTecActivityViewModel(repository, application) as T
    }
}
