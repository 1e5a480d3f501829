/*
 * Hands out a TrackerViewModel built from the stored application and repository.
 */
package tracker

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tracker.repository.TrackerRevampRepository

class TrackerViewModelFactory(
    private val repository: TrackerRevampRepository,
    private val application: Application,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Any requested class gets a TrackerViewModel, because the erased cast cannot check it here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TrackerViewModel(application, repository) as T
}
