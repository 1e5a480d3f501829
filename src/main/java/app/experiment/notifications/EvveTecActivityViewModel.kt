/*
 * Holds screen state as LiveData counters that start at zero, together with the
 * EvveTecActivityRepository passed in and a lazily created TrackerRevampRepository. Extension
 * coroutines such as fetchMoodTrackCountCoroutine read the repository and post their results here.
 */
package app.experiment.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorrino.b2b.utils.LogHelper
import tracker.repository.TrackerRevampRepository

class EvveTecActivityViewModel(val repository: EvveTecActivityRepository, application: Application) : AndroidViewModel(application) {
    val logTag = LogHelper.makeLogTag(this::class.java)
    val isLoading = MutableLiveData<Boolean>()

    val trackCount      = MutableLiveData(0L)
    val goalsTracked    = MutableLiveData(0L)
    val totalTracks     = MutableLiveData(0L)
    val weeklyTracks    = MutableLiveData(0L)
    val monthlyTracks   = MutableLiveData(0L)
    val streakCount     = MutableLiveData(0L)
    val flags           = MutableLiveData<Array<Boolean>>(arrayOf())
    val counts          = MutableLiveData<Array<Int>>(arrayOf())

    /**
     * Created on the first access to value, not when the view model is built.
     */
    val repositoryLazy = lazy { TrackerRevampRepository() }
}
