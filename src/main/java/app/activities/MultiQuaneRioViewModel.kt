package app.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerFirestoreStatsModel
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds tracker insight state as LiveData and flows; fetchStateFlow starts at 0 and retryCount at
 * 0 before any fetch runs.
 */
class MultiQuaneRioViewModel : ViewModel() {
    val logTag = LogHelper.makeLogTag("MultiQuaneRioVM")
    var retryCount = 0
    val modelsLiveData = MutableLiveData<List<MultiTrackerModel>>()
    /**
     * A StateFlow always has a value, so collectors see 0 immediately on subscribing.
     */
    val fetchStateFlow = MutableStateFlow(0)
    val statsLiveData = MutableLiveData<MultiTrackerFirestoreStatsModel>()
    val trackerListLiveData = MutableLiveData<List<MultiTrackerModel>>()
}
