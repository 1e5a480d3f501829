package insights

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.components.multiTracker.model.TrackerRevampStatsModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracker.repository.TrackerRevampRepository

/**
 * The user's mood insights for the dashboard (streaks and mood counts from the tracked data), and
 * the library route the explore screen was last opened for.
 */
class InsightsViewModel(application: Application) : AndroidViewModel(application) {

    val logTag: String = LogHelper.makeLogTag("InsightsViewModel")
    private val repository by lazy { TrackerRevampRepository() }

    var routeModel: LibraryRouteModel? = null

    val insightsState = MutableLiveData<TrackerRevampStatsModel?>()

    init {
        FirebaseAuth.getInstance().currentUser?.uid?.let { uid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    insightsState.postValue(repository.fetchUserTrackedData(uid))
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
        }
    }

    /**
     * The entries the dashboard's insights list shows, in order (a row for each, keyed by the
     * entry); the list recomposes as entries are added or removed.
     */
    val insightItems: androidx.compose.runtime.snapshots.SnapshotStateList<Any> =
        androidx.compose.runtime.mutableStateListOf()
}
