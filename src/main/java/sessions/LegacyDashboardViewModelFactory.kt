package sessions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import library.viewmodel.LibraryRepository

/** Builds the legacy (not V4) dashboard view model, which still loads the library and course cards. */
class LegacyDashboardViewModelFactory(
    private val repository: LibraryRepository,
    private val dataSource: LibraryRepository,
    private val application: Application,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotV4DashboardViewModel(repository, dataSource, application) as T
}
