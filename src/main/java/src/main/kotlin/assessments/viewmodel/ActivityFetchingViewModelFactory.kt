/*
 * A ViewModelProvider factory that hands the same repository and application to each
 * ActivityFetchingViewModel it builds.
 */
package assessments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.MyApplication

class ActivityFetchingViewModelFactory(private val repository: ActivityFetchingViewModelRepository, private val application: MyApplication) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, so this factory only suits requests for
        // ActivityFetchingViewModel.
        return ActivityFetchingViewModel(repository,application) as T
    }
}
