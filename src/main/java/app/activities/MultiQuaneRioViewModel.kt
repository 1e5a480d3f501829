package app.activities

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.launch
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

    /** Date (epoch seconds) of the oldest log loaded so far; the next page starts before it. */
    var oldestLoadedTime: Long? = null

    /** Set while a page of logs is fetched, so scrolling asks for one page at a time. */
    var isFetching = false

    /** Set once a page came back short: there are no older logs. */
    var reachedEnd = false

    /** Loads the newest page of the user's tracker logs into [modelsLiveData]. */
    fun onStartFetch() {
        oldestLoadedTime = null
        reachedEnd = false
        retryCount = 0
        fetchLogPage()
    }

    /**
     * The log list shows [lastVisibleIndex] as its last row: once that is further than before
     * (LastVisibleIndexCoroutine keeps it), the next older page is loaded.
     */
    fun loadMoreEvents(lastVisibleIndex: Int) {
        if (isFetching || reachedEnd) return
        if (retryCount != 0 && retryCount >= lastVisibleIndex) return
        viewModelScope.launch { LastVisibleIndexCoroutine(this@MultiQuaneRioViewModel, lastVisibleIndex).run() }
        fetchLogPage()
    }

    /** Fetches up to [LOG_PAGE_SIZE] logs older than [oldestLoadedTime], newest first, and publishes them. */
    private fun fetchLogPage() {
        val userId = FirebaseAuth.getInstance().uid ?: return
        isFetching = true
        try {
            var query = FirebaseFirestore.getInstance()
                .collection("user_tracked_data").document(userId)
                .collection("user_multitracker_tracked_data")
                .orderBy("date.time", Query.Direction.DESCENDING)
            oldestLoadedTime?.let { query = query.whereLessThan("date.time", it) }
            query.limit(LOG_PAGE_SIZE.toLong()).get().addOnCompleteListener { task ->
                isFetching = false
                // A failed page publishes nothing; scrolling to the end asks again.
                if (!task.isSuccessful) return@addOnCompleteListener
                val page = ArrayList<MultiTrackerModel>()
                task.result?.forEach { document ->
                    document.toObject(MultiTrackerModel::class.java)?.let { model ->
                        model.firestoreDocumentId = document.id
                        page.add(model)
                    }
                }
                if (page.size < LOG_PAGE_SIZE) reachedEnd = true
                page.lastOrNull()?.let { oldestLoadedTime = it.date.time }
                modelsLiveData.value = page
            }
        } catch (e: Exception) {
            isFetching = false
            LogHelper.e(logTag, e)
        }
    }

    companion object {
        /** Logs a page of the tracker log holds. */
        const val LOG_PAGE_SIZE = 20
    }
}
