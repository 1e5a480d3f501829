package app.dashboard.savedItems

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import library.viewmodel.LibraryRepository

/**
 * ViewModel for the dashboard's saved items.
 * Works with LibraryRepository through coroutines.
 */
class SavedItemsViewModel(
    internal val repository: LibraryRepository
) : ViewModel() {

    internal val logTag = com.dorrino.b2b.utils.LogHelper.makeLogTag(SavedItemsViewModel::class.java)

    val isLoading = MutableLiveData<Boolean>()


    internal val courseUtil by lazy { CourseUtil() }

    var libraryCollection: LibraryCollection? = null
    val userAccessLive = MutableLiveData<List<UserLibraryItemAccessModel>>()
    val recentLive = MutableLiveData<List<NotV4RecentModel>>()
    /** True once the items of [recentLive] are in the caches, so a tap can open them. */
    val isDataReady = MutableLiveData<Boolean>()
    val progressFlow = MutableStateFlow<Long?>(0L)

    fun addOrUpdateAccessDate(
        slug: String?,
        itemType: String,
        categorySlug: String?,
        lastAccessDate: Long,
        isOutSideLibrary: Boolean,
        goalName: String?,
        origin: String?,
        canUpdateCounter: Boolean
    ) {
        // A null slug skips the update with no log and no callback.
        if (slug == null) return
        // The catch only covers launching; exceptions thrown by updateUserProgress inside the
        // coroutine are not caught here.
        try {
            // Launch a coroutine in the viewModel's scope
            viewModelScope.launch {
                // The launch is tied to viewModelScope, so it is cancelled when the ViewModel is
                // cleared and may be lost before it finishes.
                repository.updateUserProgress(
                    slug,
                    itemType,
                    categorySlug,
                    lastAccessDate,
                    isOutSideLibrary,
                    goalName,
                    origin,
                    canUpdateCounter
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun trackItemAccess(
        id: String, itemType: String, categorySlug: String?, collectionSlug: String?, isOutSideLibrary: Boolean
    ) {
        try {
            // An empty ID records nothing.
            if (id.isEmpty()) return
            viewModelScope.launch {
                // Saved items are opened from their collection, so the progress is kept under it.
                repository.saveUserProgress(
                    id,
                    itemType,
                    categorySlug ?: "",
                    collectionSlug,
                    "collections",
                    isOutSideLibrary
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * A collection item opened from the recent list was completed: its progress entry (under
     * collection [collectionId]) gets today's access date.
     */
    fun onItemCompleted(id: String?, itemType: String, label: String?, collectionId: String?, isFree: Boolean) {
        addOrUpdateAccessDate(id, itemType, label, System.currentTimeMillis(), true, collectionId, "collections", isFree)
    }

    /**
     * A mini course day ([contentId] of course [domain]) opened from the recent list was
     * completed: its progress entry gets today's access date.
     */
    fun updateActivityCompletion(contentId: String, itemType: String, label: String?, domain: String, isFree: Boolean) {
        if (contentId.isEmpty()) return
        addOrUpdateAccessDate(contentId, itemType, label, System.currentTimeMillis(), true, domain, "mini_course", isFree)
    }

    /** Loads the user's library progress page by page into [userAccessLive]. */
    suspend fun fetchItems() {
        FetchItemsCoroutine(this).invokeSuspend()
    }

    /**
     * Fetches the collections the saved [items] belong to into the cache, so a tap can open them,
     * then reports loading done through [isLoading].
     */
    fun loadSavedItems(items: List<UserLibraryItemAccessModel>) {
        viewModelScope.launch {
            try {
                for (parentId in items.filter { it.parentType == "collections" }.mapNotNull { it.parentId }.distinct()) {
                    if (collectionsCache.containsKey(parentId)) continue
                    repository.fetchIndividualCollection(parentId)?.let { collectionsCache[parentId] = it }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
            isLoading.postValue(true)
        }
    }

    // Performance caches
    internal val raldaNixCache = HashMap<String, RaldaNixModel>()
    internal val collectionsCache = HashMap<String, LibraryCollection>()
    internal val torleLorCache = HashMap<String, TorleLor?>()
    internal val torleLorMetadataCache = HashMap<String, TorleLorMetadata>()
    internal val suggestedActivityCache = HashMap<String, SuggestedActivityModel>()
    internal val stringCache = HashMap<String, String>()
}
