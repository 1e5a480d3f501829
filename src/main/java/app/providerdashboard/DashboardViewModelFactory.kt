/*
 * Returns a TelecommunicationsPWAViewModel built from the repository and application for every
 * create call and ignores modelClass. It therefore fits only that ViewModel type.
 */
package app.providerdashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.MyApplication

class DashboardViewModelFactory(
    private val repository: ProviderDashboardViewModelRepository,
    private val application: MyApplication,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TelecommunicationsPWAViewModel(repository, application) as T
}
