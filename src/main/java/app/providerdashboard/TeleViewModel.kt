package app.providerdashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import kotlinx.coroutines.launch

/** The provider view model under the name the assessment screen asks TeleViewModelFactory for. */
typealias ProviderDashboardViewModel = TeleViewModel

/**
 * The tele card of the dashboard: the user's current course and the therapists to book, loaded
 * on request; a failed load leaves the last list in place.
 */
class TeleViewModel(private val repository: BookingRepository) : ViewModel() {

    var currentCourseName: String? = null
    val courseLiveData = MutableLiveData<String?>()
    val packages = MutableLiveData<ArrayList<ObriTraModel>>()

    fun updateCourseName(courseName: String?) {
        currentCourseName = courseName
        courseLiveData.value = courseName
    }

    fun loadPackages() {
        viewModelScope.launch {
            repository.fetchPackages()?.let { packages.value = it }
        }
    }
}
