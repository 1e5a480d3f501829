package library.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import feedback.FeedbackTriggerManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryResourcesViewModel(
    val repository: LibraryRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Each new fetch cancels the previous collector, so an older pager can no longer overwrite
     * resources.
     */
    internal val logTag: String = LogHelper.makeLogTag(LibraryResourcesViewModel::class.java)

    private var fetchJob: Job? = null
    val accessDates = MutableLiveData<Pair<String, UserLibraryItemAccessModel>?>()
    val progress: MutableStateFlow<Int> = MutableStateFlow(0)
    val resources = MutableLiveData<List<RaldaNixModel>?>()
    val loading = MutableLiveData<Boolean?>()
    val favouriteEvent = MutableLiveData<SingleUseEvent<RaldaNixModel?>>()
    internal val dispatcher = FeedbackTriggerManager.eventFlow
    /** A message to show once before the article screen closes. */
    val statusLiveData = MutableLiveData<SingleUseEvent<String>>()
    /** A resource handed to the article screen to show in place of its current one. */
    val customResourceFlow: MutableStateFlow<RaldaNixModel?> = MutableStateFlow(null)

    fun fetchRaldaNixResources(programme: String, tags: List<String>?) {
        try {
            // Progress and loading are reset before the new job starts, so observers never see
            // values from the cancelled fetch.
            progress.value = 0
            loading.value = true
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch {
                try {
                    repository.programmePostsPager(
                        progress = progress,
                        activityId = programme,
                        tags = tags
                    ).collect { value: List<RaldaNixModel>? ->
                        resources.value = value
                        // Loading is cleared on the first emission. Later pages replace resources
                        // without turning loading back on.
                        loading.value = false
                    }
                } catch (e: Exception) {
                    // Exceptions inside the coroutine are caught here. The outer try only covers
                    // starting the job.
                    LogHelper.i(logTag, e)
                }
            }
        } catch (e: Exception) {
            LogHelper.i(logTag, e)
        }
    }

    fun fetchFavouriteStatusForResources(item: RaldaNixModel?) {
        try {
            // Without a signed-in user, no lookup runs and accessDates keeps its previous value.
            val id = FirebaseAuth.getInstance().currentUser?.uid
            if (id != null) {
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        val userAccessDates = item?.id?.let {
                            repository.fetchUserProgressById(id, it)
                        }
                        // postValue is used because this runs on the IO dispatcher. A null item or
                        // id posts null.
                        accessDates.postValue(userAccessDates)
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The resource [item] was opened: its access is stored in the user's library progress and the
     * stored progress is posted on [accessDates].
     */
    fun updateResource(item: RaldaNixModel?) {
        val id = item?.id ?: return
        viewModelScope.launch {
            try {
                val access = repository.saveUserProgress(id, "resource", item.post_type ?: "", null, "resources", false)
                if (access != null) accessDates.postValue(Pair(id, access))
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /** Loads the content post [resourceId]; the result comes on [favouriteEvent]. */
    fun getCustomResourceFirestore(resourceId: String) {
        viewModelScope.launch { FetchResourceItem(this@LibraryResourcesViewModel, resourceId)() }
    }

    /** Marks the resource [id] (titled [label]) as a favourite or not in the user's library progress. */
    fun updateFavouriteStatus(id: String?, label: String, isFavourite: Boolean) {
        val itemId = id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.syncUserProgress(itemId, "resource", null, isFavourite, label, "resources", false)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * Records that the resource [resourceId] (titled [label]) was read through at [completedAt]:
     * its progress entry gets that time as its last access.
     */
    fun sendCompletionDate(resourceId: String, label: String, completedAt: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.updateUserProgress(resourceId, "resource", label, completedAt, true, null, "resources", false)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
