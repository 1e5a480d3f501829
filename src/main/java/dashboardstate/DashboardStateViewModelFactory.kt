/*
 * Answers every create request with a new DashboardStateViewModel, cast unchecked to whatever
 * class was asked for.
 */
package dashboardstate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DashboardStateViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DashboardStateViewModel() as T
}
