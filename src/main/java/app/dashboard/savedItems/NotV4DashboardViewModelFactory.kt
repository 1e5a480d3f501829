/*
 * Builds the dashboard view model for a ViewModelProvider. It hands the two repository arguments
 * and the Application to NotV4DashboardViewModel's constructor in that order.
 */
package app.dashboard.savedItems

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import library.viewmodel.FetchLibraryOnDbViewModelRepository

class NotV4DashboardViewModelFactory(private val mainActivity: FetchLibraryOnDbViewModelRepository, private val repository: FetchLibraryOnDbViewModelRepository, private val application: Application) :
        ViewModelProvider.NewInstanceFactory() {

    /**
     * modelClass is not consulted. Every call returns a new NotV4DashboardViewModel cast to
     * whatever T the provider requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return NotV4DashboardViewModel(mainActivity, repository, application) as T
    }
}
