/*
 * Saves a tracker entry to Firestore under the user's document, refreshes widget data from the
 * server, and signals success through a shared flow. A Compose loading flag stays set from the
 * start of the save until the screen consumes the success. The expected order is addMoodTrack,
 * then collecting events, then onMoodTrackSuccessConsumed.
 */
package app.activities

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import app.analytics.AnalyticsHelper
import tracker.insights.TrackerRevampViewModel
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import garrelio.presentation.manager.ContextHolder

class MultiTrackerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Emits true after the save and widget refresh succeed, and false once the screen consumes it.
     * With no replay, an emission made while nothing collects is dropped.
     */
    val events = MutableSharedFlow<Boolean>()

    val loading = mutableStateOf(false)

    fun addMoodTrack(userId: String, model: MultiTrackerModel, docId: String?) {
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val firestore = FirebaseFirestore.getInstance()
                    .collection("user_tracked_data")
                    .document(userId)
                    .collection("user_multitracker_tracked_data")

                // A missing document id creates a new document
                if (docId == null) {
                    // A generated id creates a new document, and merge writes the model's fields
                    // into it.
                    firestore.document().set(model, SetOptions.merge()).await()
                } else {
                    // Merge keeps any stored fields that the model does not set.
                    firestore.document(docId).set(model, SetOptions.merge()).await()
                }

                // A failed widget refresh after a successful save only clears loading, so the
                // screen never gets the success event.
                try {
                    val applicationContext = getApplication<Application>().applicationContext
                    ContextHolder(applicationContext).getCurrentWidgetFromServer()
                    events.emit(true)
                } catch (ex: Exception) {
                    loading.value = false
                }

            } catch (it: Exception) {
                // A failed save clears loading without emitting anything.
                loading.value = false
            }
        }
    }

    fun onMoodTrackSuccessConsumed() {
        CoroutineScope(Dispatchers.IO).launch {
            // Loading is cleared here rather than in addMoodTrack, so it spans the success
            // handling.
            loading.value = false
            events.emit(false)
        }
    }

    /** Set once a mood option has played its selection animation, shared by the tracker screens. */
    val animationState = mutableStateOf(false)

    /**
     * The user left the tracker screen: logs the entry as it stood (mood, emotions, activities,
     * note) and clears the selection animation for the next visit.
     */
    fun onTrackerExit(viewModel: TrackerRevampViewModel) {
        AnalyticsHelper.logEvent("mood_tracker_exit", viewModel.getAnalyticsBundle())
        // Resetting the flag lets the next visit play the selection animation again.
        animationState.value = false
    }
}
