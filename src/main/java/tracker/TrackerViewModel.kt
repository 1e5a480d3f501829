/*
 * refresh reads the signed-in user's uid, asks the repository on the IO dispatcher for the first
 * multi-tracker entry, and posts whether one exists to trackerState.
 */
package tracker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracker.repository.TrackerRevampRepository

/** Whether the user has logged any mood in the tracker, checked again on [refresh]. */
class TrackerViewModel(application: Application, private val repository: TrackerRevampRepository) : AndroidViewModel(application) {

    val logTag: String = LogHelper.makeLogTag("TrackerViewModel")

    /**
     * Holds no value until a refresh succeeds.
     */
    val trackerState = MutableLiveData<Boolean>()

    fun refresh() {
        // With no signed-in user nothing is launched, so trackerState keeps its previous value.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // Work in viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this runs off the main thread.
                trackerState.postValue(repository.getFirstMultiTrackerEntry(uid) != null)
            } catch (e: Exception) {
                // On failure the error is logged and trackerState is left unchanged.
                LogHelper.e(logTag, e)
            }
        }
    }
}
